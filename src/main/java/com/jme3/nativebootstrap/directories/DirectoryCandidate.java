/*
 * Creates private directories for native extraction under an absolute, normalized root, using a
 * prefix built from a namespace. The package-private constructor makes a rootless candidate that
 * only reports its operating system. get() rejects rootless candidates and paths that are not
 * file-backed, then delegates creation to PrivateDirectory and asks for deletion at JVM exit,
 * wrapping any IOException in UncheckedIOException.
 */
package com.jme3.nativebootstrap.directories;

import com.jme3.nativebootstrap.common.OperatingSystem;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.function.Supplier;

public final class DirectoryCandidate implements Supplier<Path> {

    private final Path root;
    private final String prefix;
    private final OperatingSystem operatingSystem;

    public DirectoryCandidate(Path root, String namespace, OperatingSystem operatingSystem) {
        this.root = root.toAbsolutePath().normalize();
        // For example, namespace "jme" gives the prefix "jme-", which is passed to
        // PrivateDirectory.create.
        this.prefix = namespace + '-';
        this.operatingSystem = operatingSystem;
    }

    DirectoryCandidate(OperatingSystem operatingSystem) {
        // A null root and prefix mark a candidate with no extraction directory, so root() and
        // get() both refuse it.
        this.root = null;
        this.prefix = null;
        this.operatingSystem = operatingSystem;
    }

    public Path root() {
        if (root == null) {
            throw new UnsupportedOperationException("No root directory available");
        }
        return root;
    }

    public OperatingSystem operatingSystem() {
        return operatingSystem;
    }

    /**
     * Creates a new directory.
     *
     * @return the created directory
     * @throws UncheckedIOException if the directory could not be created
     */
    @Override
    public Path get() {
        try {
            if (root == null) {
                throw new IOException("Mobile candidate has no extraction directory");
            }
            try {
                // Path.toFile throws UnsupportedOperationException for paths outside the default
                // file system, such as zip file systems, so this checks that a real file path
                // exists before anything is created.
                root.toFile();
            } catch (UnsupportedOperationException ex) {
                throw new IOException("Native extraction requires a file-backed path: " + root, ex);
            }
            Path directory = PrivateDirectory.create(root, prefix, operatingSystem);
            directory.toFile().deleteOnExit();
            return directory;
        } catch (IOException ex) {
            throw new UncheckedIOException("Cannot prepare native directory under " + root, ex);
        }
    }

    @Override
    public String toString() {
        // A rootless candidate prints as its operating system followed by " candidate".
        return root == null ? operatingSystem + " candidate" : root.toString();
    }
}
