package unnamed;

final class ReportAction3 implements Action {
    ReportAction3() {
    }

    @Override
    public final void run() {
        if (CameraScreen.fileName != null) {
            Client.getInstance().report(CameraScreen.fileName);
        }
    }
}
