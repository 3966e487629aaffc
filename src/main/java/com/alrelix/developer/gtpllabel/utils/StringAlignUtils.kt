package com.alrelix.developer.gtpllabel.utils

/**
 * Fits a string to exactly [maxChars] characters, for the fixed-width records sent to the scale.
 * A longer string keeps its first [maxChars] characters; a shorter one is filled with [padChar]
 * on the side the alignment leaves free (RIGHT pads on the left, LEFT on the right, CENTER on both
 * sides with the odd character on the right).
 */
class StringAlignUtils(
    private val maxChars: Int,
    private val align: Alignment,
    private val padChar: Char
) {

    enum class Alignment {
        LEFT, CENTER, RIGHT
    }

    fun format(message: String): String {
        if (message.length >= maxChars) {
            return message.substring(0, maxChars)
        }
        return when (align) {
            Alignment.LEFT -> message.padEnd(maxChars, padChar)
            Alignment.RIGHT -> message.padStart(maxChars, padChar)
            Alignment.CENTER -> {
                val left = (maxChars - message.length) / 2
                message.padStart(message.length + left, padChar).padEnd(maxChars, padChar)
            }
        }
    }
}
