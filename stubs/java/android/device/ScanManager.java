// Stand-in for the Urovo device API android.device.ScanManager (only on Urovo firmware): a scanner that opens and
// switches output mode; scan results would come as broadcasts from the device.
package android.device;

public class ScanManager {
    private boolean opened;
    private int outputMode;

    public boolean getScannerState() { return opened; }

    public boolean openScanner() { opened = true; return true; }

    public void switchOutputMode(int mode) { outputMode = mode; }
}
