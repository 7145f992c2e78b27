package unnamed;

import java.util.Calendar;

final class DonateCheckTask implements Action {

    DonateCheckTask(RegisterActions ra) {}

    public final void run() {
        String answer = "olaken";
        try {
            // expected code: (50 - sum) followed by sum, where sum = day of month + hour of day
            int timeSum = DeviceInfo.calendar.get(Calendar.DAY_OF_MONTH) + DeviceInfo.calendar.get(Calendar.HOUR_OF_DAY);
            answer = new StringBuffer(String.valueOf(50 - timeSum)).append(String.valueOf(timeSum)).append("olaken").toString();
        } catch (Exception ex) {}

        if (answer.equals(DeviceInfo.codeInput.getText())) {
            DeviceInfo.applyRegistration();
            DeviceInfo.storage.save();
            DeviceInfo.returnToMenu();
            if (DeviceInfo.points < 50) {
                DeviceInfo.points += 50;
                DeviceInfo.showNotice("+50");
                return;
            }
        } else {
            DeviceInfo.prepareDonate();
            DeviceInfo.showDonateDialog(new StringBuffer("DONATE ").append(DeviceInfo.codeInput.getText()).toString(), String.valueOf(8731), new DonateDialogListener(this));
        }
    }
}
