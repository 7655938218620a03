/*
 * Matches card track text from byte arrays against regular expressions and, in some methods, fills
 * the public string fields with the card number and parts of the cardholder name. parseTrack1
 * reads a '%B'-style track with '^' separators, stores its number in cardNumber and hands the name
 * field to parseName, which passes any name containing '/' to parseNameParts. parseTrack2Only
 * stores the number from an '='-separated track; parseTrack2 and parseAnsiTrack only report
 * whether the input fits. No field is ever reset, and suffix, middleInitial and title are only
 * appended to, so a reused instance carries values from earlier cards.
 */
package com.zallatia.device;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardDataParser {
    /**
     * Assigned only by parseTrack1 and parseTrack2Only, and only when the matched number is 12 to
     * 19 characters long.
     */
    public String cardNumber = "";
    /**
     * These four name fields are filled only by parseName and parseNameParts; the first name is
     * not kept in any field.
     */
    public String title = "";
    public String lastName = "";
    public String suffix = "";
    public String middleInitial = "";

    /**
     * Without a '/', reads space-separated words from the right: a last word of one or two
     * characters becomes suffix, the word before it lastName, and a one-character word before that
     * middleInitial. "JOHN Q SMITH JR" gives suffix JR, lastName SMITH and middleInitial Q; for
     * "JOHN SMITH" the last word has five characters, so no suffix is taken and only lastName is
     * set.
     */
    public final void parseName(String str) {
        // Null or empty input leaves every field unchanged.
        if (str != null && str.length() != 0) {
            boolean z = false;
            int i = 0;
            while (i < str.length()) {
                if (str.charAt(i) == '/') {
                    z = true;
                    break;
                }
                i++;
            }
            try {
                // A '/' anywhere in the input sends the whole string to parseNameParts instead.
                if (z) {
                    parseNameParts(str);
                    return;
                }
                str = str.trim();
                int length = str.length() - 1;
                // Ends with length at the index just after the last space, or 0 when there is no
                // space.
                while (length >= 0 && str.charAt(length) != ' ') {
                    length--;
                }
                length++;
                if (length > 0) {
                    // length-- moves back onto the space, so the substring below drops both the
                    // suffix and the space before it.
                    if (str.length() - length <= 2) {
                        for (int i2 = length; i2 < str.length(); i2++) {
                            this.suffix += str.charAt(i2);
                        }
                        length--;
                    } else {
                        length = str.length();
                    }
                } else {
                    length = str.length();
                }
                str = str.substring(0, length);
                i = str.length() - 1;
                while (i >= 0 && str.charAt(i) != ' ') {
                    i--;
                }
                i++;
                // With no space left, i is 0 and the word is not taken as lastName, so "SMITH"
                // alone sets no field.
                if (i > 0) {
                    this.lastName = str.substring(i);
                    this.lastName = this.lastName.trim();
                    str = str.substring(0, i);
                }
                str = str.trim();
                // Stays at 0 (or -1 for an empty string) when no space is found
                for (i = str.length() - 1; i > 0; i--) {
                    if (str.charAt(i) == ' ') {
                        i++;
                        break;
                    }
                }
                // Only a remaining word of exactly one character counts, so a lone letter with
                // nothing before it, as in "J SMITH", also lands in middleInitial.
                if (str.length() - i == 1) {
                    this.middleInitial += str.charAt(i);
                    str.substring(0, i).trim();
                }
            } catch (IndexOutOfBoundsException unused) {
                System.err.println("warning: name parse get fail");
            }
        }
    }

    /**
     * Splits at the first '/': text before it yields lastName and suffix, text after it yields
     * title and middleInitial. "SMITH JR/JOHN Q.MR" gives lastName SMITH, suffix JR, title MR and
     * middleInitial Q; any later '/' stays in the second part.
     */
    public final void parseNameParts(String str) {
        int i;
        String str2 = "";
        String str3 = str2;
        for (i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '/') {
                i++;
                break;
            }
            str2 = str2 + str.charAt(i);
        }
        while (i < str.length()) {
            str3 = str3 + str.charAt(i);
            i++;
        }
        i = str2.length() - 1;
        while (i >= 0 && str2.charAt(i) != ' ') {
            i--;
        }
        i++;
        if (i > 0) {
            // The limit here is a last word of up to three characters, one more than in parseName:
            // "SMITH III" gives i = 6 and 8 - 6 = 2, so suffix becomes III.
            if (((str2.length() - 1) - i) <= 2) {
                for (int i2 = i; i2 < str2.length(); i2++) {
                    this.suffix += str2.charAt(i2);
                }
            } else {
                i = str2.length();
            }
        } else {
            i = str2.length();
        }
        // Copies up to and including the space before the suffix, so the trim is needed; lastName
        // is appended to, so an earlier value on this instance stays in front.
        for (int i2 = 0; i2 < i; i2++) {
            this.lastName += str2.charAt(i2);
        }
        this.lastName = this.lastName.trim();
        i = str3.length() - 1;
        while (i >= 0) {
            String str4 = ".";
            if (str3.charAt(i) == str4.charAt(0)) {
                break;
            }
            i--;
        }
        int i3;
        // Text after the last '.' becomes title; a '.' at index 0 is ignored because i must be
        // above 0.
        if (i > 0) {
            for (i3 = i + 1; i3 < str3.length(); i3++) {
                this.title += str3.charAt(i3);
            }
            str3 = str3.substring(0, i);
        }
        i = str3.length() - 1;
        while (i >= 0) {
            str2 = " ";
            if (str3.charAt(i) == str2.charAt(0)) {
                break;
            }
            i--;
        }
        // Takes only the first character of the last space-separated word, so "JOHN QUINN" yields
        // Q, while a single word or a trailing space yields nothing.
        if (i > 0 && ((str3.length() - 1) - i) > 0) {
            this.middleInitial += str3.charAt(i + 1);
            str3 = str3.substring(0, i);
        }
    }

    /**
     * Input shorter than 20 characters, or with no '/' or '^' separator, gives false. Otherwise it
     * returns true, and no field is set.
     */
    public boolean parseAnsiTrack(byte[] bArr) {
        if (bArr == null) {
            return false;
        }
        String str = new String(bArr);
        if (str.length() < 20) {
            return false;
        }
        String str2 = new String("");
        // Runs of '/' or '^' count as one separator, so "A^^B^C" gives split[1] = "B"; a leading
        // separator leaves split[0] empty.
        String[] split = Pattern.compile("[/^]+").split(str);
        if (split.length < 2) {
            return false;
        }
        for (String part : Pattern.compile("[/$]+").split(split[1])) {
            str2 = str2 + part;
            str2 = str2 + " ";
        }
        return true;
    }

    /**
     * Returns true when the text holds 12 to 19 digits or '*' before '=', then four such
     * characters and at least eight more of any kind; no field is set.
     */
    public boolean parseTrack2(byte[] bArr) {
        if (bArr == null) {
            return false;
        }
        int i;
        int i2;
        int i3;
        // Decoded with the platform default charset; the length check counts characters after
        // decoding.
        String str = new String(bArr);
        if (str.length() < 20) {
            return false;
        }
        // The first pattern allows a leading ';' and needs a closing '?'; the second is tried only
        // when the first finds nothing. find() may match anywhere in the text, and when the first
        // pattern matches with a number of the wrong length, false is returned without trying the
        // second.
        Matcher matcher = Pattern.compile(";?([0-9\\*]{1,19})=([0-9\\*]{4})(.{8})(.*)\\?").matcher(str);
        Matcher matcher2 = Pattern.compile("([0-9\\*]{1,19})=([0-9\\*]{4})(.{8})(.*)").matcher(str);
        String[] groups;
        if (matcher.find()) {
            groups = new String[matcher.groupCount()];
            for (i = 1; i <= matcher.groupCount(); i++) {
                groups[i - 1] = matcher.group(i);
            }
            if (groups[0].length() >= 12 && groups[0].length() <= 19) {
                // Drops the first six characters, so digits has 6 to 13 characters: a 16-character
                // number gives 10, and only a 19-character number passes the i > 12 test below.
                String digits = groups[0].substring(6, groups[0].length());
                String discretionary = groups[3];
                i2 = discretionary.length();
                i = digits.length();
                if (i2 > 0 && i > 12) {
                    String combined = digits + discretionary;
                    i2 += i;
                    // Masked copy is built but not kept
                    byte[] mask = new byte[i2];
                    for (i3 = 0; i3 < i2 - 4; i3++) {
                        mask[i3] = (byte) 42;
                    }
                    new String(mask);
                    combined.substring(i2 - 4, i2);
                    return true;
                }
                byte[] mask = new byte[i];
                for (i3 = 0; i3 < i - 4; i3++) {
                    mask[i3] = (byte) 42;
                }
                new String(mask);
                digits.substring(i - 4, i);
                return true;
            }
            return false;
        } else if (matcher2.find()) {
            groups = new String[matcher2.groupCount()];
            for (i = 1; i <= matcher2.groupCount(); i++) {
                groups[i - 1] = matcher2.group(i);
            }
            if (groups[0].length() >= 12 && groups[0].length() <= 19) {
                String digits = groups[0].substring(6, groups[0].length());
                String discretionary = groups[3];
                i2 = discretionary.length();
                i = digits.length();
                if (i2 > 0 && i > 12) {
                    String combined = digits + discretionary;
                    i2 += i;
                    byte[] mask = new byte[i2];
                    for (i3 = 0; i3 < i2 - 4; i3++) {
                        mask[i3] = (byte) 42;
                    }
                    new String(mask);
                    combined.substring(i2 - 4, i2);
                    return true;
                }
                byte[] mask = new byte[i];
                for (i3 = 0; i3 < i - 4; i3++) {
                    mask[i3] = (byte) 42;
                }
                new String(mask);
                digits.substring(i - 4, i);
                return true;
            }
        }
        return false;
    }

    /**
     * Has no 20-character minimum; success needs a 12-to-19 character number, then sets cardNumber
     * and passes the text between the two '^' separators to parseName.
     */
    public boolean parseTrack1(byte[] bArr) {
        if (bArr == null) {
            return false;
        }
        int i;
        String str = new String(bArr);
        Matcher matcher = Pattern.compile("%?[B\\*]([0-9\\*]{1,19})\\^(.{2,26})\\^([0-9\\*]{4})(.{3})(.*)\\?").matcher(str);
        Matcher matcher2 = Pattern.compile("[B\\*]([0-9\\*]{1,19})\\^(.{2,26})\\^([0-9\\*]{4})(.{3})(.*)").matcher(str);
        String[] objArr;
        if (matcher.find()) {
            // find() can match later in the text, so this rejects input whose first character,
            // after an optional '%', is neither '*' nor 'B'.
            int at = str.charAt(0) == '%' ? 1 : 0;
            if (str.charAt(at) != (byte) 42 && str.charAt(at) != (byte) 66) {
                return false;
            }
            objArr = new String[matcher.groupCount()];
            for (i = 1; i <= matcher.groupCount(); i++) {
                objArr[i - 1] = matcher.group(i);
            }
            if (objArr[0].length() >= 12 && objArr[0].length() <= 19) {
                this.cardNumber = objArr[0];
                parseName(objArr[1]);
                this.cardNumber.substring(0, 6);
                i = this.cardNumber.length();
                this.cardNumber.substring(i - 4, i);
                return true;
            }
            return false;
        } else if (matcher2.find()) {
            // This fallback allows no leading '%': the very first character must be '*' or 'B'.
            if (str.charAt(0) != (byte) 42 && str.charAt(0) != (byte) 66) {
                return false;
            }
            objArr = new String[matcher2.groupCount()];
            for (i = 1; i <= matcher2.groupCount(); i++) {
                objArr[i - 1] = matcher2.group(i);
            }
            if (objArr[0].length() >= 12 && objArr[0].length() <= 19) {
                this.cardNumber = objArr[0];
                parseName(objArr[1]);
                this.cardNumber.substring(0, 6);
                i = this.cardNumber.length();
                this.cardNumber.substring(i - 4, i);
                return true;
            }
        }
        return false;
    }

    /**
     * Follows parseTrack2's pattern order and 20-character minimum but needs only three characters
     * after the four that follow '=', and on success stores the number in cardNumber.
     */
    public boolean parseTrack2Only(byte[] bArr) {
        if (bArr == null) {
            return false;
        }
        String str = new String(bArr);
        if (str.length() < 20) {
            return false;
        }
        Matcher matcher = Pattern.compile(";?([0-9\\*]{1,19})=([0-9\\*]{4})(.{3})(.*)\\?").matcher(str);
        Matcher matcher2 = Pattern.compile("([0-9\\*]{1,19})=([0-9\\*]{4})(.{3})(.*)").matcher(str);
        int i;
        if (matcher.find()) {
            String[] objArr = new String[matcher.groupCount()];
            for (i = 1; i <= matcher.groupCount(); i++) {
                objArr[i - 1] = matcher.group(i);
            }
            if (objArr[0].length() >= 12 && objArr[0].length() <= 19) {
                this.cardNumber = objArr[0];
                this.cardNumber.substring(0, 6);
                i = this.cardNumber.length();
                this.cardNumber.substring(i - 4, i);
                return true;
            }
            return false;
        } else if (matcher2.find()) {
            String[] objArr = new String[matcher2.groupCount()];
            for (i = 1; i <= matcher2.groupCount(); i++) {
                objArr[i - 1] = matcher2.group(i);
            }
            if (objArr[0].length() >= 12 && objArr[0].length() <= 19) {
                this.cardNumber = objArr[0];
                this.cardNumber.substring(0, 6);
                i = this.cardNumber.length();
                this.cardNumber.substring(i - 4, i);
                return true;
            }
        }
        return false;
    }
}
