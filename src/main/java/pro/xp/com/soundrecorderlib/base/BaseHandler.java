/*
 * Handler subclass whose three-argument constructor keeps the supplied callback so it can be read
 * back through getCallbackEx. The other constructors leave that field null.
 */
package pro.xp.com.soundrecorderlib.base;

import android.os.Handler;
import android.os.Looper;

public class BaseHandler extends Handler {
    private Handler.Callback mCallbackEx;

    public BaseHandler() {
        super();
    }

    public BaseHandler(Looper looper) {
        super(looper);
    }

    public BaseHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
        mCallbackEx = callback;
    }

    public Handler.Callback getCallbackEx() {
        return mCallbackEx;
    }
}
