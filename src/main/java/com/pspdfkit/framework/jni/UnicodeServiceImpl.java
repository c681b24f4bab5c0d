/*
 * Backs the native Unicode service with Java text facilities: regex search that returns match
 * ranges, splitting a string into grapheme clusters, and case conversion in the default locale.
 * regexSearch can strip combining diacritics from both the pattern and the text before matching,
 * but only when the returned offsets still fit the caller's string. No state is kept, so each
 * method works only on its arguments.
 */
package com.pspdfkit.framework.jni;

import com.pspdfkit.datastructures.Range;

import java.text.BreakIterator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnicodeServiceImpl extends NativeUnicodeService
{
    /**
     * Transform accents.
     */
    public static String removeDiacriticalMarks(String string)
    {
        // NFD splits accented letters into a base letter plus combining marks, which are then
        // removed, so "é" becomes "e".
        return Normalizer.normalize(string, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    @Override
    public ArrayList<Range> regexSearch(String string, String regex, EnumSet<NativeCompareOptionsFlags> options)
    {
        // Construct flags.
        int flags = 0;
        if (options.contains(NativeCompareOptionsFlags.CASE_INSENSITIVE)) flags |= Pattern.CASE_INSENSITIVE;

        if (options.contains(NativeCompareOptionsFlags.DIACRITIC_INSENSITIVE))
        {
            String modifiedRegex = removeDiacriticalMarks(regex);
            String modifiedString = removeDiacriticalMarks(string);
            if (modifiedString.length() == string.length() && modifiedRegex.length() == regex.length())
            {
                // Only use the stripped forms when match offsets stay valid for the original string.
                string = modifiedString;
                regex = modifiedRegex;
            }
        }
        final Pattern pattern = Pattern.compile(regex, flags);

        final Matcher matcher = pattern.matcher(string);
        ArrayList<Range> ranges = new ArrayList<>();
        while (matcher.find())
        {
            // Range takes a start and a length, so a match spanning [3, 7) becomes Range(3, 4).
            ranges.add(new Range(matcher.start(), matcher.end() - matcher.start()));
        }
        return ranges;
    }

    /**
     * Split input string into a list of code point strings.
     *
     * Each list element is a single unicode grapheme.
     */
    @Override
    public ArrayList<String> splitIntoCodepoints(String str)
    {
        BreakIterator iterator = BreakIterator.getCharacterInstance();
        iterator.setText(str);
        int start = iterator.first();
        ArrayList<String> result = new ArrayList<>();
        // Each boundary closes the previous grapheme; for an empty string next() returns DONE at
        // once and the list stays empty.
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next())
        {
            result.add(str.substring(start, end));
        }
        return result;
    }

    @Override
    public String uppercaseString(String string)
    {
        // Results depend on the device locale; in Turkish, "i" becomes dotted "İ".
        return string.toUpperCase(Locale.getDefault());
    }

    @Override
    public String lowercaseString(String string) { return string.toLowerCase(Locale.getDefault()); }
}
