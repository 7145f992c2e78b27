/*
 * Background thread that ends a capture started by RecordThread. It stops and commits the
 * recording, copies the buffered bytes into audioData, shows the size and elapsed-time summary,
 * and offers the post-recording commands. Any failure shows the failure text with back as the only
 * command.
 */
package unnamed;

final class StopRecordThread extends Thread {
    private RecorderForm owner;

    StopRecordThread(final RecorderForm owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        try {
            this.owner.recordControl.stopRecord();
            // commit() finishes writing to the stream, so output is read only after it.
            this.owner.recordControl.commit();
            // toByteArray returns a copy of the buffer; play, send, save and upload all use
            // audioData.
            this.owner.audioData = this.owner.output.toByteArray();
            this.owner.deleteAll();
            // The size is shown in whole kilobytes: a 5000-byte clip shows 4KB, because 5000 /
            // 1024 truncates to 4.
            this.owner.append(new StringBuffer(
                    String.valueOf(Strings.getInstance().savedLabel))
                    .append(" ")
                    .append(this.owner.audioData.length / 1024).append("KB")
                    .append(Strings.getInstance().elapsedLabel)
                    .append(" ")
                    .append(String.valueOf(System.currentTimeMillis()
                            - this.owner.startTime))
                    .append(" ms").toString());
            this.owner.removeAllCommands();
            this.owner.addCommand(this.owner.playCmd);
            this.owner.addCommand(this.owner.startRecordCmd);
            this.owner.addCommand(this.owner.saveCmd);
            if (this.owner.allowUpload)
                this.owner.addCommand(this.owner.uploadCmd);
            this.owner.addCommand(this.owner.sendCmd);
            this.owner.addCommand(this.owner.deleteCmd);
            this.owner.addCommand(this.owner.backCmd);
        } catch (Throwable obj) {
            this.owner.deleteAll();
            this.owner.append(Strings.getInstance().recordFailedText);
            this.owner.removeAllCommands();
            this.owner.addCommand(this.owner.backCmd); // its close() releases the player
        }
    }
}
