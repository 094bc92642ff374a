/*
 * Represents a version made of three non-negative ints plus an optional qualifier, with no
 * setters. Every constructor funnels into the four-argument one, which turns a null qualifier into
 * "" and validates the parts. str4Version parses strings of three one- or two-digit parts, returns
 * EMPTY_VERSION (1.0.0) for null or blank input and throws for anything else. Ordering compares
 * major, minor and micro numerically and then the qualifier as a string. toString and
 * formatVersion render the version unpadded and zero-padded.
 */
package com.valvabex.dfish.engines.dform;

import java.io.Serializable;
import java.text.MessageFormat;

public class Version implements Comparable<Version>, Serializable {

    private static final long serialVersionUID = -8688059672903231111L;

    private static final String separator = ".";

    private static final MessageFormat baseFormat = new MessageFormat("{0}.{1}.{2}");

    /**
     * Pads each part to at least two digits, so 1.2.3 renders as "01.02.03"; a part of 100 or more
     * keeps all of its digits.
     */
    private static final MessageFormat baseFormat00 = new MessageFormat("{0,number,00}.{1,number,00}.{2,number,00}");

    private int major;

    private int minor;

    private int micro;

    private String qualifier;

    /**
     * Equal to new Version(). str4Version hands out this same instance for null or blank input.
     */
    public static final Version EMPTY_VERSION = new Version(1, 0, 0);

    public Version() {
        this(1, 0, 0, null);
    }

    public Version(int major, int minor, int micro) {
        this(major, minor, micro, null);
    }

    public Version(int major, int minor, int micro, String qualifier) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;

        // Normalising null to "" lets toString, hashCode, equals and compareTo call qualifier
        // methods without null checks.
        if (qualifier == null) {
            this.qualifier = "";
        }
        else {
            this.qualifier = qualifier;
        }
        // Runs after every field is assigned because it reads them all; a negative part or a bad
        // qualifier character makes the constructor throw IllegalArgumentException.
        this.validateComponents();
    }

    public static Version str4Version(String version) {

        Version v = null;
        int major = 0;
        int minor = 0;
        int micro = 0;
        String qualifier = "";
        // The trimmed copy is used for the blank test and for splitting.
        String workingCopy = version == null ? "" : version.trim();

        // matches() anchors the whole string: exactly three dot-separated groups of one or two
        // digits, so "1.10.3" passes while "1.100.3" and "1.2" fail. The test runs on the
        // untrimmed string, so "1.2.3 " fails here and, being non-blank once trimmed, reaches the
        // exception branch.
        if (version != null && version.matches("\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}")) {

            // split takes a regex, so the dot must be escaped; an unescaped "." would match every
            // character and leave no parts.
            String m3q[] = workingCopy.split(rex4Str("."));
            try {
                major = Integer.parseInt(m3q[0]);
                minor = Integer.parseInt(m3q[1]);
                micro = Integer.parseInt(m3q[2]);
            }
            catch (Exception e) {
                // A parse failure surfaces as IllegalArgumentException with the original exception
                // as its cause, the same type the final branch throws.
                throw new IllegalArgumentException(e);
            }

            if (m3q.length > 3) {
                qualifier = m3q[3];
            }
            v = new Version(major, minor, micro, qualifier);
        }
        else if (version == null || workingCopy.length() < 1) {
            v = EMPTY_VERSION;
        }
        else {
            throw new IllegalArgumentException("The method has been passed an illegal or inappropriate argument");
        }
        return v;
    }

    /**
     * Uses the same pattern as str4Version, so true means str4Version will parse the string
     * without throwing. Null or blank input returns false here, although str4Version accepts it
     * and returns EMPTY_VERSION.
     */
    public static boolean checkVersion(String version) {

        boolean isRight = false;

        if (version != null && version.matches("\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}")) {

            isRight = true;
        }
        return isRight;
    }

    public int getMajor() {

        return major;
    }

    public int getMinor() {

        return minor;
    }

    public int getMicro() {

        return micro;
    }

    public String getQualifier() {

        return qualifier;
    }

    /**
     * 转换成字符串
     */
    @Override
    public String toString() {

        // The ints are passed as strings so MessageFormat applies no number grouping; a major of
        // 1000 stays "1000" instead of becoming "1,000" in the default locale. With qualifier
        // "beta" the result is "1.2.3.beta".
        String versionText = baseFormat.format(new Object[]{Integer.toString(major), Integer.toString(minor), Integer.toString(micro)});

        if (qualifier.length() != 0) {
            versionText = versionText.concat(separator.concat(qualifier));
        }
        return versionText;
    }

    /**
     * 格式化版本号
     */
    public String formatVersion() {

        String versionText;
        // MessageFormat is not thread-safe, and this static instance is shared by every Version,
        // so formatting through it is serialised.
        synchronized (baseFormat00) {
            versionText = baseFormat00.format(new Object[]{major, minor, micro});
        }
        if (qualifier.length() != 0) {
            versionText = versionText.concat(separator.concat(qualifier));
        }
        return versionText;
    }

    @Override
    public int hashCode() {

        // Built from the same four fields that equals compares, so equal versions hash alike; for
        // 1.2.3 with an empty qualifier it is 16777216 + 131072 + 768 + 0 = 16909056.
        return ((major << 24) + (minor << 16) + (micro << 8) + qualifier.hashCode());
    }

    /**
     * 判断是否相等
     */
    @Override
    public boolean equals(Object object) {

        boolean equal;
        // instanceof is false for null, so equals(null) returns false.
        if (object instanceof Version) {
            Version other = (Version) object;

            boolean eqMajor = this.major == other.getMajor();
            boolean eqMinor = this.minor == other.getMinor();
            boolean eqPatch = this.micro == other.getMicro();
            boolean eqQualifier = this.qualifier.equals(other.getQualifier());

            if (eqMajor && eqMinor && eqPatch && eqQualifier) {
                equal = true;
            }
            else {
                equal = false;
            }
        }
        else {
            equal = false;
        }
        return equal;
    }

    /**
     * 比较版本号
     */
    public int compareTo(Version version) {

        // A null argument gets past this check and throws NullPointerException on the field access
        // below.
        if (version == this) { // quicktest
            return 0;
        }

        int comparison = -1;

        // Compare major,minor,micro,qualifier components numerically and in order.

        comparison = (this.major < version.major ? -1 : (this.major == version.major ? 0 : 1));
        if (comparison != 0) {
            return comparison;
        }

        comparison = (this.minor < version.minor ? -1 : (this.minor == version.minor ? 0 : 1));
        if (comparison != 0) {
            return comparison;
        }

        comparison = (this.micro < version.micro ? -1 : (this.micro == version.micro ? 0 : 1));
        if (comparison != 0) {
            return comparison;
        }

        // String order is lexicographic by character, so "" sorts before any qualifier (1.0.0 <
        // 1.0.0.beta) and "10" sorts before "9". A result of 0 here matches equals, because all
        // four fields then agree.
        return qualifier.compareTo(version.qualifier);
    }

    /**
     * Validate the major, minor, micro, qualifier components.
     *
     * @exception IllegalArgumentException
     */
    private void validateComponents() {

        if (major < 0) {
            throw new IllegalArgumentException(
                "The major numerical components are negative or the qualifier string is invalid.");
        }
        if (minor < 0) {
            throw new IllegalArgumentException(
                "The minor numerical components are negative or the qualifier string is invalid.");
        }
        if (micro < 0) {
            throw new IllegalArgumentException(
                "The patch numerical components are negative or the qualifier string is invalid.");
        }
        int length = qualifier.length();
        // Each qualifier character must be a Unicode letter or digit, '-' or '_'. A dot is
        // rejected, so "rc-1" passes while "rc.1" throws, which keeps the qualifier from
        // containing the separator that toString puts before it.
        for (int i = 0; i < length; i++) {
            char cdata = qualifier.charAt(i);
            if (Character.isLetterOrDigit(cdata) || cdata == '-' || cdata == '_') {
                continue;
            }
            else {
                Object[] arguments = new Object[2];
                arguments[0] = Integer.toString(i);
                arguments[1] = Character.toString(cdata);

                throw new IllegalArgumentException(
                    "The major numerical components are negative or the qualifier string is invalid.");
            }
        }
    }

    /**
     * 特殊字符处理 begin
     */

    private static String rex4Str(String scr) {

        // Only five regex metacharacters are escaped; any other input is returned as-is and is
        // still read as a regex by split.
        String rexc = "";
        if (".".equals(scr)) {
            rexc = "\\.";
        }
        else if ("^".equals(scr)) {
            rexc = "\\^";
        }
        else if ("$".equals(scr)) {
            rexc = "\\$";
        }
        else if ("*".equals(scr)) {
            rexc = "\\*";
        }
        else if ("+".equals(scr)) {
            rexc = "\\+";
        }
        else {
            rexc = scr;
        }
        return rexc;

    }
    /**
     * 特殊字符处理  end
     */

}
