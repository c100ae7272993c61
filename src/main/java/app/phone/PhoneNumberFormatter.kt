/*
 * Fills a fixed sample layout with the characters of a number. It makes one pass over the sample,
 * then appends whatever is left of the number. The characters of the number are copied as they
 * are, without any check.
 */
package app.phone

/**
 * Writes a phone number in the layout of a sample number: each digit or '#' of the sample takes
 * the next character of the number, every other character of the sample (spaces, brackets,
 * dashes, '+') is kept. Characters of the number left over at the end are appended.
 */
class PhoneNumberFormatter(private val sample: String) {

    fun format(number: String): CharSequence {
        val result = StringBuilder()
        var next = 0
        for (char in sample) {
            if (char.isDigit() || char == '#') {
                // Stops at the first placeholder that has no character left, so the literal
                // characters after it are dropped. The sample "(###) ###" with the number "12"
                // gives "(12".
                if (next >= number.length) break
                result.append(number[next++])
            } else {
                result.append(char)
            }
        }
        // Leftovers go on at the end. The sample "(###) ###" with the number "1234567" gives
        // "(123) 456" plus "7", that is "(123) 4567".
        if (next < number.length) {
            result.append(number, next, number.length)
        }
        return result
    }
}
