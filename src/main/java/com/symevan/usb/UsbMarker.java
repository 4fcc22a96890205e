/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.symevan.usb;

class UsbMarker {
}
