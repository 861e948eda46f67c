// Stand-in for Easemob EaseUI (com.easemob.easeui.model.EaseNotifier).
package com.easemob.easeui.model;

public class EaseNotifier {
    /** Clears the new-message notifications; the in-process chat receives none, so there are none to clear. */
    public void reset() {
    }
}
