/*
 * Limits an EditText to the characters listed in a string resource, while still reporting plain
 * text as its input type.
 */
package app.chat.media;

import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.widget.EditText;

import androidx.annotation.NonNull;

import org.prirenia.iimm.chat.R;

public class NumericKeyListener extends NumberKeyListener {
  public final EditText editText;

  public NumericKeyListener(EditText editText) {
    this.editText = editText;
  }

  @NonNull
  @Override
  public char[] getAcceptedChars() {
    // The accepted set is looked up from the EditText's context on every call, so it follows
    // whatever that resource resolves to at the time.
    String numbers = editText.getContext().getString(R.string.accept_number);
    return numbers.toCharArray();
  }

  @Override
  public int getInputType() {
    return InputType.TYPE_CLASS_TEXT;
  }
}
