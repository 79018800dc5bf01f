/*
 * A text message row that inflates the sent or received layout according to the message direction,
 * shows the body text and, for sent messages, switches the progress bar and status icon according
 * to the message status. A long press on the text opens a popup with a copy button, centred above
 * the text; the button puts the whole text on the clipboard and closes the popup. The popup is
 * built and measured once, from onInflateView, so that its size is known when it is positioned.
 */
package com.minonix.rtoyapp.chat.ui.widget.chatRow;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.model.ChatTextMessageBody;
import com.minonix.rtoyapp.utils.DensityUtil;

public class ChatRowText extends BaseChatRow
{

    public TextView     contentView;
    public PopupWindow  popupWindow;
    public TextView     copyButton;
    public String       selectedText;
    public int[]        popupLocation;
    public int          popupWidth;
    public int          popupHeight;

    public ChatRowText(Context context, ChatMessage message, int position, BaseAdapter adapter)
    {
        super(context, message, position, adapter);
    }

    @Override
    public void onInflateView()
    {
        // 初始化
		initPopupWindow();

		inflater.inflate(
				message.direct() == ChatMessage.Direct.RECEIVE ? R.layout.ease_row_received_message
						: R.layout.ease_row_sent_message, this);
	}

    @Override
    public void onBubbleClick()
    {

    }

    @Override
    public void onFindViewById()
    {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        // 长按显示“复制”弹框
        contentView.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Fills popupLocation with the text view's screen x and y.
                v.getLocationOnScreen(popupLocation);
                if (!popupWindow.isShowing())
                {
                    // x centres the popup over the text and y places its bottom edge at the text's
                    // top. For example, a view at x = 100 with width 400 and a popup 120 wide
                    // gives 100 + 200 - 60 = 240.
                    popupWindow.showAtLocation(v, 0, popupLocation[0] + v.getWidth() / 2 - popupWidth / 2,
                                               popupLocation[1] - popupHeight);
                }

                // The copy handler is replaced on every long press; it reads selectedText when it
                // is clicked, so it copies the text captured by the latest long press.
                copyButton.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        copyText(selectedText);
                        if (popupWindow != null && popupWindow.isShowing())
                        {
                            popupWindow.dismiss();
                        }
                    }
                });
                // The whole text of the view is captured, not a partial selection.
                selectedText = ((TextView) v).getText().toString();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        bubbleView = findViewById(R.id.bubble);
        // Max width is the screen width minus two avatar widths, five chat margins and one
        // progress bar width; for example, 1080 - 2*120 - 5*20 - 60 = 680 px.
        contentView.setMaxWidth((int) (DensityUtil.getWidthInPx(getContext())
                - getResources().getDimension(R.dimen.size_avatar) * 2 - getResources().getDimension(
                R.dimen.margin_chat_activity) * 5 - getResources().getDimension(R.dimen.char_row_progress_bar_width)));
    }

    @Override
    public void onSetUpView()
    {
        // The body must be a ChatTextMessageBody; any other body type makes this cast throw
        // ClassCastException.
        ChatTextMessageBody txtBody = (ChatTextMessageBody) message.getBody();
        contentView.setText(txtBody.getMessage());

        // 处理消息
        handleTextMessage();

    }

    /**
     * 处理文本消息
     */
    public void handleTextMessage()
    {
        // Only sent messages get the status callback and the status refresh; received rows keep
        // the visibilities set by their layout.
        if (message.direct() == ChatMessage.Direct.SEND)
        {
            setMessageSendCallback();
            // 处理进度条以及发送状态
            refreshStatus();
        }
    }

    @Override
    public void onUpdateView()
    {
        // A status change redraws the whole list through the adapter rather than only this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshStatus()
    {
        // CREATE and FAIL show the status icon, which BaseChatRow wires to resend; INPROGRESS
        // shows only the progress bar; SUCCESS hides both. Any other status leaves the current
        // visibility unchanged.
        switch (message.getStatus())
        {
            case CREATE:
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                break;
            case FAIL:
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                progressBar.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 复制文字
     */
    public final void copyText(String selectedText)
    {
        ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText(null, selectedText));
    }

    /**
     * 初始化弹框
     */
    public final void initPopupWindow()
    {
        View layout = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.layout_popup_window, null);
        copyButton = (TextView) layout.findViewById(R.id.btn_copy);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.BLACK);
        // The corner radius is given in pixels.
        gd.setCornerRadius(16);
        copyButton.setBackgroundDrawable(gd);

        // The popup is created focusable and wraps its content.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup is measured without constraints here so that its natural width and height are
        // known before it is first shown.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        popupLocation = new int[2];
        popupWidth = layout.getMeasuredWidth();
        popupHeight = layout.getMeasuredHeight();
    }

}
