/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.alrelix.developer.gtpllabel.utils

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
