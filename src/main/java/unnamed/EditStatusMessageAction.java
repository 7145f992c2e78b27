/*
 * Opens a text-input choice whose apply button runs OptionsSaveAction and whose no button cancels;
 * the owner's mode2 picks the last showChoice argument.
 */
package unnamed;

final class EditStatusMessageAction implements Action
{
    final MenuScreen owner;

    EditStatusMessageAction(MenuScreen screen)
    {
        super();
        owner = screen;
    }

    public final void run()
    {
        String[] label ={Strings.getInstance().applyLabel, Strings.getInstance().noLabel};
        Action[] input ={new OptionsSaveAction(this), Ui.cancelAction};
        if(owner.mode2 == 0)
        {
            Ui.showChoice(Strings.getInstance().optionsTitle, label, input, 16);
        } else
        {
            Ui.showChoice(Strings.getInstance().optionsTitle, label, input, 4);
        }
        // Input is limited to 140 characters and is prefilled with the last saved message when
        // there is one.
        Ui.inputField.setMaxLength(140);
        if(Ui.savedName != null)
        {
            Ui.inputField.setText(Ui.savedName);
        }
    }
}
