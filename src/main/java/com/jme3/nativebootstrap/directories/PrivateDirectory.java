/*
 * Creates a new, uniquely named directory inside an existing root, giving it owner-only POSIX
 * permissions at creation on every platform except Windows.
 */
package com.jme3.nativebootstrap.directories;

import com.jme3.nativebootstrap.common.OperatingSystem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

final class PrivateDirectory {

    /**
     * Creates a new directory under an existing root, readable only by its owner except on Windows.
     */
    static Path create(Path root, String prefix, OperatingSystem operatingSystem) throws IOException {
        // Windows file systems lack POSIX attributes, so asking for them there would throw.
        if (operatingSystem == OperatingSystem.WINDOWS) {
            return Files.createTempDirectory(root, prefix);
        }
        // Passing the permissions as a creation attribute sets them as the directory is made, not
        // afterwards.
        return Files.createTempDirectory(root, prefix,
                PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rwx------")));
    }
}
