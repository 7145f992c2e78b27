/*
 * Compares the text in the shared input field with a code built from the calendar's day of month
 * and hour. A match applies registration, saves preferences, closes the dialog, and adds 50 points
 * when the total is below 50. Any other text is sent by SMS with a "DONATE " prefix, with a
 * listener built from this task.
 */
package unnamed;

import java.util.Calendar;

final class DonateCheckTask implements Action {

    DonateCheckTask(RegisterActions ra) {}

    public final void run() {
        String answer = "olaken";
        try {
            // expected code: (50 - sum) followed by sum, where sum = day of month + hour of day
            int timeSum = Ui.calendar.get(Calendar.DAY_OF_MONTH) + Ui.calendar.get(Calendar.HOUR_OF_DAY);
            // For example, day 12 and hour 9 give a sum of 21, so the expected code is
            // "2921olaken".
            answer = new StringBuffer(String.valueOf(50 - timeSum)).append(String.valueOf(timeSum)).append("olaken").toString();
        } catch (Exception ex) {}

        if (answer.equals(Ui.inputField.getText())) {
            Ui.applyRegistration();
            Preferences.getInstance().save();
            Ui.closeDialog();
            if (Ui.points < 50) {
                Ui.points += 50;
                Ui.showNotice("+50");
                return;
            }
        } else {
            Ui.showLoading();
            Ui.sendSms(new StringBuffer("DONATE ").append(Ui.inputField.getText()).toString(), String.valueOf(8731), new DonateDialogListener(this));
        }
    }
}
