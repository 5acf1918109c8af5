/*
 * Shows a context menu for one chat message, picking the layout from the message type and flags.
 * It reports the chosen action back as a result code. Touching anywhere closes it without a
 * choice.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.daldedex.patient.R;

public class ContextMenuActivity extends EaseBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EMMessage message = getIntent().getParcelableExtra("message");
    switch (message.getType()) {
      case TXT:
        // Text messages flagged as video or voice calls get the location layout. Big-expression
        // text gets the image layout.
        if (message.getBooleanAttribute("is_video_call", false)
            || message.getBooleanAttribute("is_voice_call", false)) {
          setContentView(R.layout.em_context_menu_for_location);
        } else if (message.getBooleanAttribute("em_is_big_expression", false)) {
          setContentView(R.layout.em_context_menu_for_image);
        } else {
          setContentView(R.layout.em_context_menu_for_text);
        }
        break;
      case LOCATION:
        setContentView(R.layout.em_context_menu_for_location);
        break;
      case IMAGE:
        setContentView(R.layout.em_context_menu_for_image);
        break;
      case VOICE:
        setContentView(R.layout.em_context_menu_for_voice);
        break;
      case VIDEO:
        setContentView(R.layout.em_context_menu_for_video);
        break;
      case FILE:
        // File messages reuse the location layout.
        setContentView(R.layout.em_context_menu_for_location);
        break;
      // Other types set no content view, so the screen stays empty until touched.
      default:
        break;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Any touch that reaches the activity closes it and sets no result code.
    finish();
    return true;
  }

  public void copy(View view) {
    // Each action finishes with its own code: 1 copy, 2 delete, 3 forward, 4 recall.
    setResult(1);
    finish();
  }

  // delete
  public void delete(View view) {
    setResult(2);
    finish();
  }

  // forward
  public void forward(View view) {
    setResult(3);
    finish();
  }

  public void recall(View view) {
    setResult(4);
    finish();
  }
}
