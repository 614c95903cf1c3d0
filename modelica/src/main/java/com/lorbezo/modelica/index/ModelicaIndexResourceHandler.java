package com.lorbezo.modelica.index;

import doelan.index.Element;
import doelan.index.IndexResourceHandler;
import doelan.index.Resource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

public class ModelicaIndexResourceHandler implements IndexResourceHandler {

    private Charset charset;

    public ModelicaIndexResourceHandler(Charset charset) {
        this.charset = charset;
    }

    @Override
    public String extractText(Element element) {
        try {
            Resource resource = element.getResource();
            if (resource == null) {
                return null;
            }

            File file = new File(resource.getLocation());
            System.out.println("Position: " + element.getPosition() + " in " + file.getAbsolutePath());
            // Position 0 marks a whole-file element, such as a container from the within clause.
            // Any other position is the start of a class definition.
            if (element.getPosition() > 0) {
                int end = -1;
                try {
                    end = ModelicaIndexParser.positionEndId(file, element.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When no closing end is found, or parsing failed, the text runs to the end of the
                // file.
                if (end == -1) {
                    end = (int) file.length();
                }
                // The length is end minus start. For example, start 100 and end 250 give 150
                // characters.
                return getContent(file, element.getPosition(), end - element.getPosition(), charset);
            } else {
                return getContent(file, charset);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getContent(File file, int start, int length, Charset charset) throws IOException {
        StringWriter writer = new StringWriter(length);
        Reader in = new InputStreamReader(new FileInputStream(file), charset);
        try {
            in.skip(start);
            in = new BufferedReader(in);
            char[] buf = new char[length];
            int read = in.read(buf);
            int readCount = 0;
            while (read != -1) {
                readCount += read;
                // The last read may overshoot, so it is trimmed to keep at most length characters.
                // For example, with length 10, reads of 6 and 6 keep 6 and then 4.
                if (readCount > length) {
                    read -= readCount - length;
                }
                writer.write(buf, 0, read);
                if (readCount >= length) {
                    break;
                }
                read = in.read(buf);
            }
        } finally {
            in.close();
        }
        return writer.toString();
    }

    public static String getContent(File file, Charset charset) throws IOException {
        // The byte length only presizes the buffer. The text is read in chunks of 4096 characters
        // until the end of the stream.
        StringWriter writer = new StringWriter((int) file.length());
        Reader in = new InputStreamReader(new FileInputStream(file), charset);
        in = new BufferedReader(in);
        try {
            char[] buf = new char[4096];
            int read = in.read(buf);
            while (read != -1) {
                writer.write(buf, 0, read);
                read = in.read(buf);
            }
        } finally {
            in.close();
        }
        return writer.toString();
    }

}
