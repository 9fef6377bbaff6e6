/*
 * Starts a command as a process and reads its standard output a character or a line at a time. It
 * polls available() instead of blocking, so each read can give up once the timeout is spent.
 * elapsedMillis is shared by all reads of one reader, so the timeout bounds total waiting over the
 * reader's life, not each call.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ZeroGProcessReader
{

    public Process process;
    public InputStream output;
    public int timeoutMillis;
    public int elapsedMillis;

    public ZeroGProcessReader(String command)
        throws IOException
    {
        this(command, 3000);
    }

    public ZeroGProcessReader(String command, int timeout)
        throws IOException
    {
        process = null;
        output = null;
        timeoutMillis = 3000;
        elapsedMillis = 0;
        // Runtime.exec with a single string splits the command at whitespace into program and
        // arguments.
        process = Runtime.getRuntime().exec(command);
        output = process.getInputStream();
        timeoutMillis = timeout;
    }

    public int readChar()
    {
        // With the default 3000 ms timeout this allows at most 60 sleeps of 50 ms over the
        // reader's life.
        int pollMillis = 50;
        char c = '\0';
        while(!hasData() && elapsedMillis < timeoutMillis)
            try
            {
                Thread.sleep(pollMillis);
                elapsedMillis += pollMillis;
            }
            catch(Exception exception) { }

        // -1 means nothing arrived within the remaining time; a read that throws returns 0.
        if(!hasData())
            return -1;
        try
        {
            c = (char)output.read();
        }
        catch(Exception exception) { }
        return c;
    }

    public String readLine()
    {
        int ch = 0;
        StringBuffer buffer = new StringBuffer();
        // null only once the process has exited and nothing is left buffered; a running process
        // with no output gives an empty string after the timeout.
        if(isFinished() && !hasData())
            return null;
        // Stops at a newline, which is dropped, or at -1 or 0 from readChar; a carriage return
        // before the newline stays in the line.
        for(ch = readChar(); ch > 0 && ch != 10; ch = readChar())
        {
            buffer.append((char)ch);
            if(elapsedMillis >= timeoutMillis)
                break;
        }

        return buffer.toString();
    }

    public boolean hasData()
    {
        try
        {
            if(output.available() > 0)
                return true;
        }
        catch(IOException e) { }
        return false;
    }

    public boolean isFinished()
    {
        try
        {
            // exitValue throws IllegalThreadStateException while the process is still running.
            process.exitValue();
        }
        catch(IllegalThreadStateException e)
        {
            return false;
        }
        return true;
    }
}
