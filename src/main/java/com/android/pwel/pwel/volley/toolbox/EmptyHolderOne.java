/*
 * Declares an empty package-private class with no members.
 */
package com.android.pwel.pwel.volley.toolbox;

class EmptyHolderOne {

}
