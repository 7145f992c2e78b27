package unnamed;

import javax.microedition.lcdui.TextBox;

// make password display mask after it's entered
final class PasswordMaskAction implements Action {
  private TextInput target;

  PasswordMaskAction (TextInput target) {
    this.target = target; 
  }


  /**
   * Takes for granted that the screen now shown is a TextBox; any other screen throws
   * ClassCastException.
   */
  public final void run() {
    // copy text from text box
    target.setText(((TextBox)Ui.displayable).getString()); 
    // generate fake mask for password too
    if (TextInput.getMode(target) == 2) {
      // In mode 2 the shown mask is one '*' per character of the text.
      TextInput.setMask(target, "");
      for (int i = 0; i < TextInput.getText(target).length(); ++i)
        TextInput.setMask(target, TextInput.getMask(target) + "*"); 
    }
    target.finish();
  }  
}
