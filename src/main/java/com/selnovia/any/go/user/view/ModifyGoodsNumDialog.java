/*
 * Centered dialog for editing a goods quantity. The stepper buttons go through changeCount, which
 * moves the count field and writes it into numberEdit. NumberTextWatcher checks every text change
 * against the same caps, clamps the field and toggles the minus button. confirmModify dismisses
 * the dialog; for the confirm button it also parses the field into goods and calls
 * ModifyResultListener, while cancel only dismisses.
 */
package com.selnovia.any.go.user.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.Base;

public class ModifyGoodsNumDialog extends Dialog {
    EditText numberEdit;
    Context context;
    /**
     * Set from goods.getQuantity() by the three-argument constructor and changed only by
     * changeCount; text typed into numberEdit does not update it.
     */
    int count;
    Goods goods = new Goods();

    /**
     * DEC and INC are aliases of these values; confirmModify reuses them to mean cancel and
     * confirm.
     */
    public static final int DECREASE = 17;
    public static final int DEC = DECREASE;
    public static final int INCREASE = 34;
    public static final int INC = INCREASE;

    ModifyResultListener modifyListener;
    Button decButton;
    Button addButton;

    public ModifyGoodsNumDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The constructor that sets goods, count and the listener. The one-argument form leaves goods
     * empty, count 0 and the listener null.
     */
    public ModifyGoodsNumDialog(Context context, Goods goods, ModifyResultListener modifyResultListener) {
        super(context);
        this.context = context;
        this.goods = goods;
        count = goods.getQuantity();
        modifyListener = modifyResultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_modify_trolley_good_num);

        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.dialogWindowAnim);
        win.setBackgroundDrawable(new BitmapDrawable());
        win.getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ModifyClickListener modifyClickListener = new ModifyClickListener(this);
        decButton = (Button) findViewById(R.id.button_dec);
        addButton = (Button) findViewById(R.id.button_add);
        numberEdit = (EditText) findViewById(R.id.editText_num);
        // The starting text is set before the watcher is attached, so it does not go through the
        // watcher's checks.
        numberEdit.setText(String.valueOf(goods.getQuantity()));
        numberEdit.addTextChangedListener(new NumberTextWatcher(this));

        findViewById(R.id.button_dec).setOnClickListener(modifyClickListener);
        findViewById(R.id.button_add).setOnClickListener(modifyClickListener);
        findViewById(R.id.button_cancle_modify).setOnClickListener(modifyClickListener);
        findViewById(R.id.button_sure_modify).setOnClickListener(modifyClickListener);
    }

    /**
     * DECREASE has no lower bound here. It relies on NumberTextWatcher, which disables the minus
     * button at 1 and turns a 0 back into 1.
     */
    public void changeCount(int op) {
        switch (op) {
            case DECREASE:
                count--;
                numberEdit.setText(String.valueOf(count));
                break;
            case INCREASE:
                // When getCommentCount() is positive, the cap is the smaller of getRating() and
                // getCommentCount() - getFavoriteCount(), each with its own toast; otherwise
                // getRating() alone is the cap. At the cap the field is set to the cap and count
                // is not raised. For example, 5, 2 and 10 give a cap of 3, so count 3 stays 3 and
                // the detail toast shows 3.
                if (goods.getCommentCount() > 0) {
                    if (goods.getCommentCount() - goods.getFavoriteCount() > goods.getRating()) {
                        if (count >= goods.getRating()) {
                            ((Base) context).showToast(context.getString(R.string.HINT_KC_MORE, goods.getRating()));
                            numberEdit.setText(String.valueOf(goods.getRating()));
                            return;
                        }
                    } else if (count >= goods.getCommentCount() - goods.getFavoriteCount()) {
                        ((Base) context).showToast(context.getString(R.string.tx_limit_buy_detail4, goods.getName(), String.valueOf(goods.getCommentCount()),
                                String.valueOf(goods.getFavoriteCount()), String.valueOf((goods.getCommentCount() - goods.getFavoriteCount()))));
                        numberEdit.setText(String.valueOf(goods.getCommentCount() - goods.getFavoriteCount()));
                        return;
                    }
                    count++;
                    numberEdit.setText(String.valueOf(count));
                } else {
                    if (count >= goods.getRating()) {
                        ((Base) context).showToast(context.getString(R.string.HINT_KC_MORE, goods.getRating()));
                        numberEdit.setText(String.valueOf(goods.getRating()));
                        return;
                    }
                    count++;
                    numberEdit.setText(String.valueOf(count));
                }

                break;
            default:
                break;
        }
    }

    /**
     * Dismisses first for either op. Only INCREASE with non-empty text parses the field, stores it
     * as the goods quantity and calls the listener, which must then be set.
     */
    public void confirmModify(int op) {
        dismiss();
        switch (op) {
            case INCREASE:
                if (!numberEdit.getText().toString().equals("")) {
                    goods.setQuantity(Integer.parseInt(numberEdit.getText().toString()));
                    modifyListener.onModified(true, goods);
                }
                break;
            default:
                break;
        }
    }

    public interface ModifyResultListener {
        void onModified(boolean result, Goods goods);
    }
}
