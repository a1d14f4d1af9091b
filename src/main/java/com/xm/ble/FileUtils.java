/*
 * Deletes a file or a whole directory tree depth-first, children before their parent.
 */
package com.xm.ble;

import java.io.File;

public abstract class FileUtils
{

    public static void deleteRecursively(File file)
    {
        if (file == null)
            return;

        try
        {
            if (!file.isFile())
            {
                // Paths that are neither a file nor a directory, such as missing ones, are left
                // alone.
                if (!file.isDirectory())
                    return;

                for (File child : file.listFiles())
                {
                    deleteRecursively(child);
                }
            }
        }
        catch (Exception e)
        {
            // If listing the directory throws, it is kept and only the stack trace is printed.
            e.printStackTrace();
            return;
        }

        try
        {
            file.delete();
        }
        catch (Exception ignore)
        {
        }

    }

}
