/*
 * Subclasses FileProvider without adding anything, so it behaves as a plain FileProvider under its
 * own class name.
 */
package com.evdalin.htsw.game.util;

import androidx.core.content.FileProvider;

public class GameProvide extends FileProvider {
}
