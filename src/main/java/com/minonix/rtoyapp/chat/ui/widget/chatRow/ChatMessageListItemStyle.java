/*
 * Holds the chat row display options. They are built once through the nested Builder, whose public
 * fields the constructor copies into same-named fields. After build only the nick flag has a
 * setter, though every field stays public and can still be changed directly.
 */
package com.minonix.rtoyapp.chat.ui.widget.chatRow;

import android.graphics.drawable.Drawable;

/**
 * Look of the chat rows: whether avatar and nick show, and the bubble backgrounds.
 */
public class ChatMessageListItemStyle {
    public boolean showAvatar;
    public boolean showUserNick;
    public Drawable myBubbleBg;
    public Drawable otherBubbleBg;

    /**
     * Copies straight from the builder, so any builder field left unset gives false or null here.
     */
    public ChatMessageListItemStyle(Builder builder) {
        showAvatar = builder.showAvatar;
        showUserNick = builder.showUserNick;
        myBubbleBg = builder.myBubbleBg;
        otherBubbleBg = builder.otherBubbleBg;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public boolean isShowUserNick() {
        return showUserNick;
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public Drawable getMyBubbleBg() {
        return myBubbleBg;
    }

    public Drawable getOtherBubbleBg() {
        return otherBubbleBg;
    }

    public static class Builder {
        public boolean showAvatar;
        public boolean showUserNick;
        public Drawable myBubbleBg;
        public Drawable otherBubbleBg;

        public Builder showAvatar(boolean showAvatar) {
            this.showAvatar = showAvatar;
            return this;
        }

        public Builder showUserNick(boolean showUserNick) {
            this.showUserNick = showUserNick;
            return this;
        }

        public Builder myBubbleBg(Drawable myBubbleBg) {
            this.myBubbleBg = myBubbleBg;
            return this;
        }

        /**
         * The only builder setter for otherBubbleBg; if it is never called, getOtherBubbleBg
         * returns null.
         */
        public Builder otherBuddleBg(Drawable otherBubbleBg) {
            this.otherBubbleBg = otherBubbleBg;
            return this;
        }

        /**
         * Each call makes a new style from the builder's current values; later builder changes
         * leave styles already built as they are.
         */
        public ChatMessageListItemStyle build() {
            return new ChatMessageListItemStyle(this);
        }
    }
}
