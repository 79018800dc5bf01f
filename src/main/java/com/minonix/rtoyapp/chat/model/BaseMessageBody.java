package com.minonix.rtoyapp.chat.model;

/**
 * Common type of the message bodies (text, voice) a ChatMessage carries.
 */
public abstract class BaseMessageBody {
}
