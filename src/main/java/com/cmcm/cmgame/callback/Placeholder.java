/*
 * Package-private class with no members.
 */
package com.cmcm.cmgame.callback;

class Placeholder {
}
