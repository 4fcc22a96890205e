package obsania.wallet;

// What opened a dialog whose buttons only dismiss it (TopUpClickListener2's amount dialog).
interface DialogHost {
}
