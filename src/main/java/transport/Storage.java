package transport;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

// Keeps the event log's diagnostic lines in a file of the app.
public class Storage {

    public static void save(Context context, String text) throws IOException {
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "report.log"), true)) {
            writer.write(text + "\n");
        }
    }
}
