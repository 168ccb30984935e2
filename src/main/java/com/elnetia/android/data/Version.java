package com.elnetia.android.data;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Parses "major.minor.build". Any string that does not parse stays 0.0.0, which isValid reports as
 * invalid.
 */
public final class Version implements Comparable<Version> {
    // region Public Constructors
    public Version(String version) {
        if (version != null) {
            try {
                List<String> digits = StringsKt.split(version, new String[]{"."}, false, 0);
                // Anything other than exactly three dot-separated parts leaves all fields 0, so
                // "1.2" gives 0.0.0.
                if (digits.size() == 3) {
                    major = Integer.parseInt(digits.get(0));
                    minor = Integer.parseInt(digits.get(1));
                    build = Integer.parseInt(digits.get(2));
                }
            } catch (Exception exception) {
                // All three are reset because earlier parts may already be set. "1.x.3" gives
                // 0.0.0, not 1.0.0.
                major = 0;
                minor = 0;
                build = 0;
            }
        }
    }
    // endregion

    // region Private Variables
    private int major;
    private int minor;
    private int build;
    // endregion

    // region Public Overridden Methods
    /**
     * <p>Call {@link #isValid()} first to make sure this object holds valid version numbers.<p/>
     *
     * @param version is the other version need to compare with this one
     * @return a positive number if this version > other version, zero if this version == other
     * version or either version is invalid, a negative number if this version < other version.
     */
    @Override
    public int compareTo(Version version) {
        // A null or invalid version on either side returns 0, so it sorts neither before nor after
        // anything.
        if (version != null && isValid() && version.isValid()) {
            if (this.major != version.major) {
                return this.major - version.major;
            } else if (this.minor != version.minor) {
                return this.minor - version.minor;
            } else if (this.build != version.build) {
                return this.build - version.build;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        System.out.println(this + " equals " + obj);
        if (obj instanceof Version) {
            Version version = (Version) obj;
            return (this.major == version.major)
                    && (this.minor == version.minor)
                    && (this.build == version.build);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = major;
        result = 31 * result + minor;
        result = 31 * result + build;
        return result;
    }

    @Override
    public String toString() {
        return "Version(major=" + major + ", minor=" + minor + ", build=" + build + ")";
    }
    // endregion

    // region Public Methods
    public final boolean isValid() {
        // A parsed "0.0.0" cannot be told apart from a failed parse and is also invalid.
        return major > 0 || minor > 0 || build > 0;
    }

    public final int toVersionCode() {
        // Each of minor and build gets three digits. For example, 1.2.3 gives 1002003.
        return this.major * 1000000 + this.minor * 1000 + this.build;
    }
    // endregion
}
