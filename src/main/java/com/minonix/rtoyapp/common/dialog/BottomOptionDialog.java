/*
 * Builds a bottom sheet of caller-supplied option views with dividers, plus an optional cancel
 * row. addOptionItems and setShowCancel only store settings; initViews builds the rows from them,
 * so both must be called before the views are created. An option's click dismisses the dialog and
 * then runs the caller's listener, while the cancel row, the outside area and the back key close
 * it through onDismiss.
 */
package com.minonix.rtoyapp.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

import java.util.List;

@SuppressLint("NewApi")
public class BottomOptionDialog extends BaseDialog {

    private LinearLayout rootLayout;
    private View windowView;
    private boolean showCancel = true;
    private List<OptionItem> options;
    /**
     * Guards onDismiss against closing twice; show() clears it so the dialog can be reopened.
     */
    private boolean dismissed = false;


    public BottomOptionDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    private void addCancelButton() {
        LinearLayout.LayoutParams layoutParameter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin sets the cancel row apart from the last option.
        layoutParameter.setMargins(0, (int) getContext().getResources().getDimension(R.dimen.option_item_margin), 0, 0);
        TextView view = createOptionView(getContext().getString(R.string.butn_cancel));
        this.rootLayout.addView(view, layoutParameter);
    }

    public void addOptionItems(List<OptionItem> options) {
        this.options = options;
    }


    private void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(getContext().getResources().getColor(R.color.gray_line));
        // A one-pixel line inset by the option padding on both sides.
        LinearLayout.LayoutParams layoutParameter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        int divider_padding = (int) getContext().getResources().getDimension(R.dimen.option_item_padding);
        layoutParameter.setMargins(divider_padding, 0, divider_padding, 0);
        this.rootLayout.addView(divider, layoutParameter);
    }


    private void addOptionViews() {
        if (options == null || options.isEmpty()) {
            return;
        }
        // Each option gets a divider after it, so the last one also has one above the cancel row.
        for (final OptionItem item : options) {
            this.rootLayout.addView(item.getView(), LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Replaces the listener set in the OptionItem constructor so the dialog closes before
            // the caller's handler runs.
            item.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    item.getListener().onClick(v);
                }
            });
            addDivider();
        }
    }

    private void buildContent() {
        addOptionViews();
        if (showCancel) {
            addCancelButton();
        }
    }

    @Override
    public void initViews() {
        this.windowView = findViewById(R.id.window);
        this.rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        this.windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        buildContent();
    }

    @Override
    public void onBackPressed() {
        onDismiss();
    }


    public void onDismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        dismiss();
    }

    @Override
    public void show() {
        dismissed = false;
        super.show();
    }


    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }


    private TextView createOptionView(String title) {
        TextView view = new TextView(getContext());
        Resources res = getContext().getResources();
        view.setBackgroundColor(res.getColor(R.color.white));
        view.setText(title);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.f17));
        view.setTextColor(res.getColor(R.color.input_color));
        int padding = (int) res.getDimension(R.dimen.option_item_padding);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        // Used only for the cancel row, where a tap just closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        return view;
    }


    @Override
    public int getContentResourceId() {
        return R.layout.dialog_bottom_option;
    }


    public static class OptionItem {
        private View view;
        private View.OnClickListener listener;


        public OptionItem(View view, View.OnClickListener listener) {
            this.view = view;
            this.listener = listener;
            // The listener is bound here as well, so the view reacts to taps even when it is not
            // placed in this dialog.
            view.setOnClickListener(listener);
        }

        public View getView() {
            return view;
        }

        public View.OnClickListener getListener() {
            return listener;
        }
    }

}
