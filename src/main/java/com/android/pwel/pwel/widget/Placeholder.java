/*
 * An empty package-private class with no members or behavior.
 */
package com.android.pwel.pwel.widget;

class Placeholder {
}
