/* Stand-in for the Hyphenate chat SDK (see EMClient): what a message carries. */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
