package stubs;

import java.io.File;

// Starts the stand-in servers OlaME talks to (not OlaME code), on loopback, until the process is stopped:
//   OlaServer, the Ola chat server stand-in, on 127.0.0.1:5050 (accounts in memory: register one in the app);
//   YmsgServer, the Yahoo! Messenger stand-in, on 127.0.0.1:5051 with the accounts of stubs/ymsg-accounts.txt.
// Usage (from the project directory): java -cp target/OlaME-stubs.jar stubs.Servers [olaPort yahooPort]
public final class Servers {
    private Servers() {
    }

    public static void main(String[] args) throws Exception {
        int ola = args.length > 1 ? Integer.parseInt(args[0]) : 5050;
        System.out.println("Ola stand-in on 127.0.0.1:" + new OlaServer(ola).start().port());
        YmsgServer yahoo = new YmsgServer(args.length > 1 ? Integer.parseInt(args[1]) : 5051);
        yahoo.load(new File("stubs/ymsg-accounts.txt"));
        yahoo.start();
        System.out.println("YMSG stand-in on 127.0.0.1:" + yahoo.port());
        Thread.currentThread().join();
    }
}
