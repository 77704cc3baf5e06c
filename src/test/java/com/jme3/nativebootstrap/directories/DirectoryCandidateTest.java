/*
 * Checks what DirectoryCandidate is expected to do on JUnit temporary folders: each get call
 * creates a new owner-only directory under the normalized root, a Windows candidate still creates
 * a directory, unusable roots fail with UncheckedIOException, and a mobile candidate has no root
 * at all.
 */
package com.jme3.nativebootstrap.directories;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.*;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Collections;

import static com.jme3.nativebootstrap.common.OperatingSystem.*;
import static org.junit.Assert.*;

public class DirectoryCandidateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void getMakesNewPrivateDirectoriesUnderTheNormalizedRoot() throws IOException {
        Path root = folder.getRoot().toPath().toAbsolutePath().normalize();
        // The root passes through a nonexistent "a" and back up, so the parent check below only
        // holds if the candidate normalizes it.
        DirectoryCandidate candidate = new DirectoryCandidate(root.resolve("a/.."), "x", LINUX);
        Path first = candidate.get();
        // Two calls must give two distinct directories, not one cached result.
        assertNotEquals(first, candidate.get());
        assertEquals(root, first.getParent());
        // Prefix "x" is expected to be followed by a hyphen before the generated part of the name.
        assertTrue(first.getFileName().toString().startsWith("x-"));
        // Reading POSIX permissions needs a POSIX file system, so this check only holds on such a
        // host.
        assertEquals("rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(first)));
    }

    @Test
    public void getOnWindowsMakesADirectory() {
        assertTrue(Files.isDirectory(new DirectoryCandidate(folder.getRoot().toPath(), "x", WINDOWS).get()));
    }

    @Test
    public void getFailsOnUnusableRoots() throws IOException {
        Path missing = folder.getRoot().toPath().resolve("missing");
        // The missing directory is never created, so creation under it fails and must surface as
        // an unchecked error.
        assertThrows(UncheckedIOException.class, new DirectoryCandidate(missing, "x", LINUX)::get);
        URI uri = URI.create("jar:" + missing.resolveSibling("x.zip").toUri());
        // The create option makes the zip provider build a new archive beside the missing
        // directory, and try-with-resources closes it.
        try (FileSystem zip = FileSystems.newFileSystem(uri, Collections.singletonMap("create", "true"))) {
            assertThrows(UncheckedIOException.class, new DirectoryCandidate(zip.getPath("/"), "x", LINUX)::get);
        }
    }

    @Test
    public void mobileCandidateHasNoDirectory() {
        DirectoryCandidate candidate = new DirectoryCandidate(ANDROID);
        // A candidate built from the platform alone is expected to refuse to report a root.
        assertThrows(UnsupportedOperationException.class, candidate::root);
        assertThrows(UncheckedIOException.class, candidate::get);
    }
}
