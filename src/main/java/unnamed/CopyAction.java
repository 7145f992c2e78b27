/*
 * Puts the current file name into Ui.pasteText, wrapped in the same #…# marker that QuoteAction
 * appends.
 */
package unnamed;

final class CopyAction implements Action {
    CopyAction(PictureViewerScreen parent) {
    }

    @Override
    public final void run() {
        Ui.pasteText = new StringBuffer("#\u001b").append(CameraScreen.fileName).append("#").toString();
    }
}
