// Stand-in for the UC game SDK (not served, not rebuilt): only what AppActivity calls.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException(String message) {
        super(message);
    }
}
