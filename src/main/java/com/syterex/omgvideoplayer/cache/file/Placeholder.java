/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.syterex.omgvideoplayer.cache.file;

class Placeholder {
}
