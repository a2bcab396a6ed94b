/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cmcm.cmgame.adnew.data;

class AdDataStub {
}
