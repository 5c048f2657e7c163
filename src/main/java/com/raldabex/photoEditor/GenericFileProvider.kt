/*
 * Declares a FileProvider subclass that adds no behavior of its own.
 */
package com.raldabex.photoEditor

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
