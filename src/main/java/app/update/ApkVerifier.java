/*
 * Checks downloaded APK files: existence and readability, whole-file MD5 against an expected hash,
 * package name against the running app, and the signer of AndroidManifest.xml. The signer
 * fingerprint is built by reading the manifest entry fully, MD5-hashing each certificate's encoded
 * bytes into lowercase hex and ending each with a bar; verifyApkFile compares that string with two
 * fixed values.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.util.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ApkVerifier {
    public static boolean isTrustedSignature(String str) {
        // Exact match only: each constant is a single fingerprint with its trailing bar, so an
        // archive signed by two certificates yields a longer string and never matches.
        return "a82bacbceda4547975805facce1cebf5|".equals(str) || "922d299ab019e5f6fcf2e1d3fd7ab177|".equals(str);
    }

    public static boolean isValidFile(File file) {
        return file != null && file.exists() && file.canRead() && file.length() > 0;
    }

    /**
     * str must be non-null; an unreadable file yields an empty hash, which fails against any
     * non-empty expected hash.
     */
    public static boolean matchesFileHash(File file, String str) {
        return str.equalsIgnoreCase(readFileHash(file));
    }

    public static boolean isSamePackage(Context context, File file) {
        // Returns false when the archive cannot be parsed, otherwise compares its declared package
        // name with this app's.
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 1);
        if (packageArchiveInfo != null) {
            return TextUtils.equals(context.getPackageName(), packageArchiveInfo.packageName);
        }
        return false;
    }

    /**
     * Returns 0 when accepted, 3 when the file is missing or no fingerprint can be produced, and 4
     * for an unknown signer; files rejected with 4, or with 3 after a null fingerprint, are
     * deleted, while a missing file or an IOException from opening the archive returns 3 and
     * leaves it in place.
     */
    public static int verifyApkFile(Context context, File file) {
        boolean debuggable;
        if (!file.exists()) {
            return 3;
        }
        try {
            String manifestFingerprints = getManifestFingerprints(file);
            // Debuggable builds accept any signature
            if ((context.getApplicationInfo().flags & 2) != 0) {
                debuggable = true;
            } else {
                debuggable = false;
            }
            if (manifestFingerprints == null) {
                file.delete();
                return 3;
            } else if (debuggable || isTrustedSignature(manifestFingerprints)) {
                return 0;
            } else {
                file.delete();
                return 4;
            }
        } catch (IOException ignored) {
            return 3;
        }
    }

    /**
     * Maps the whole file read-only and hashes the mapping; open or read failures give an empty
     * string, other throwables are rethrown, and the stream is closed on every path.
     */
    public static String readFileHash(File file) {
        FileInputStream fileInputStream = null;
        String md5Buffer;
        try {
            fileInputStream = new FileInputStream(file);
            md5Buffer = Md5Utils.md5Buffer(fileInputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length()));
        } catch (FileNotFoundException ignored) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignoredClose) {
                }
            }
            return "";
        } catch (IOException ignored) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignoredClose) {
                }
            }
            return "";
        } catch (Throwable throwable) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignoredClose) {
                }
            }
            throw throwable;
        }
        try {
            fileInputStream.close();
        } catch (IOException ignored) {
        }
        return md5Buffer;
    }

    public static String md5Hex(byte[] bytes) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(bytes);
            return toHexString(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Null only when the runtime lacks MD5.
            return null;
        }
    }

    /**
     * Returns an empty string when the entry has no certificates and null when loading them
     * throws; the archive is closed either way. Example: one certificate gives 32 hex digits
     * followed by a bar, 33 characters.
     */
    public static String getCertificateFingerprints(File file, String str) throws IOException {
        StringBuffer stringBuffer = new StringBuffer();
        JarFile jarFile = new JarFile(file);
        try {
            Certificate[] loadCertificates = loadCertificates(jarFile, jarFile.getJarEntry(str), new byte[8192]);
            if (loadCertificates != null) {
                for (Certificate certificate : loadCertificates) {
                    stringBuffer.append(md5Hex(certificate.getEncoded()) + "|");
                }
            }
        } catch (Exception ignored) {
            return null;
        } finally {
            jarFile.close();
        }
        return stringBuffer.toString();
    }

    /**
     * Returns null on an IOException or a null entry.
     */
    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry jarEntry, byte[] buffer) {
        Certificate[] certificates = null;
        try {
            InputStream inputStream = jarFile.getInputStream(jarEntry);
            // The entry has to be read fully before its certificates are available
            while (inputStream.read(buffer, 0, buffer.length) != -1) {
            }
            inputStream.close();
            if (jarEntry != null) {
                certificates = jarEntry.getCertificates();
            }
        } catch (IOException ignored) {
        }
        return certificates;
    }

    public static String getManifestFingerprints(File file) throws IOException {
        return getCertificateFingerprints(file, "AndroidManifest.xml");
    }

    private static String toHexString(byte[] bytes) {
        int length = bytes.length;
        char[] chars = new char[(length * 2)];
        for (int index = 0; index < length; index++) {
            // Masking after the shift keeps negative bytes in range: byte -1 (0xFF) shifts to -1,
            // and -1 & 15 is 15.
            int high = (bytes[index] >> 4) & 15;
            int highPos = index * 2;
            // Nibbles 0-9 map to '0'-'9' starting at 48, and 10-15 to 'a'-'f' starting at 97, so
            // byte 0xAB becomes "ab".
            int highChar = high + 48;
            if (high >= 10) {
                highChar = (high + 97) - 10;
            }
            chars[highPos] = (char) highChar;
            int low = bytes[index] & 15;
            int lowPos = highPos + 1;
            int lowChar = low + 48;
            if (low >= 10) {
                lowChar = (low + 97) - 10;
            }
            chars[lowPos] = (char) lowChar;
        }
        return new String(chars);
    }
}
