/*
 * Browses the log directory that FileUtils.resolveDir("/log") resolves. It shows a horizontal
 * breadcrumb list of visited directories and a vertical list of the current directory's entries.
 * initData wraps the root directory in a PathFileEntry and loads it. An entry handed to the file
 * adapter's HostBinder either opens a directory, which is pushed on the breadcrumb, or starts
 * FileReadActivity with the file's absolute path under "key_intent_name". Back navigation reloads
 * an earlier breadcrumb entry without pushing it, until only the root is left. loadDirectory is
 * the one place that refills fileList, changes pathStack and hands both to the adapters. It
 * therefore relies on the adapters that initView creates; if they are still null, the exception is
 * caught and printed.
 */
package com.xm.test;

import android.content.Intent;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.DeviceOrderAdapter;
import com.fenroto.android.FileUtils;
import com.fenroto.android.HostBinder;
import com.fenroto.android.LayoutIndexComparator;
import com.fenroto.android.Logger;
import com.fenroto.android.MultiTypeAdapter;
import com.fenroto.android.PathFileEntry;
import com.fenroto.android.RequestCallback;
import com.fenroto.android.StringUtils;
import com.fenroto.base_mvp.R;
import com.fenroto.base_mvp.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileManagerActivity extends BaseActivity {

    //region property

    public final ArrayList pathStack = new ArrayList<>();
    /**
     * Absolute path of the root log directory, set once in initData.
     */
    public String rootPath;

    /**
     * One list instance is reused for every directory: loadDirectory clears and refills it, and
     * fileAdapter receives the same object each time.
     */
    public final ArrayList fileList = new ArrayList<>();

    public final LayoutIndexComparator fileComparator = new LayoutIndexComparator(5);

    //endregion

    //region override

    @Override
    public final void initData() {

        // The root entry is built by hand because loadDirectory expects a PathFileEntry; pushing it
        // here makes it the base of pathStack.
        rootPath = FileUtils.resolveDir("/log");
        Logger.debug("rootPath" + rootPath);

        String name;

        File dir = new File(rootPath);
        name = dir.getName();

        PathFileEntry item = new PathFileEntry();
        item.name = name;
        item.file = dir;

        loadDirectory(item, true);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_file_manager;
    }

    public RecyclerView pathRecycler;
    public RecyclerView fileRecycler;

    @Override
    public final void initView() {
        setCenterTitleText("日志文件管理器");

        pathRecycler = findViewById(R.id.recycler_view_path);
        fileRecycler = findViewById(R.id.recycler_view_file);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pathRecycler.setLayoutManager(linearLayoutManager);

        pathAdapter = new DeviceOrderAdapter(4);
        pathRecycler.setAdapter(pathAdapter);

        fileRecycler.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new MultiTypeAdapter(10);
        fileRecycler.setAdapter(fileAdapter);
        fileRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//垂直分割

        pathAdapter.requestCallback = new RequestCallback(17, this);
        // A directory entry is loaded and pushed on pathStack, and a regular file opens the
        // reader. An entry that is neither, such as one that vanished after listing, is ignored.
        fileAdapter.hostBinder = new HostBinder() {
            @Override
            public void onBind(int position, Object target) {
                PathFileEntry data = (PathFileEntry) target;
                if (data.directory) {
                    loadDirectory(data, true);
                } else if (data.isFile) {
                    File file = data.file;
                    startActivity(new Intent(FileManagerActivity.this, FileReadActivity.class).putExtra("key_intent_name", file.getAbsolutePath()));
                }
            }
        };
    }

    @Override
    public final void onBackPressed() {
        // With two or more entries there is an earlier directory to return to. That entry is
        // reloaded with isAddToStack false, so loadDirectory trims the stack back to it. With only
        // the root left, the activity closes as usual.
        if (pathStack.size() >= 2) {
            PathFileEntry item = (PathFileEntry) StringUtils.getFromEnd(pathStack, 2);

            loadDirectory(item, false);
        } else {
            super.onBackPressed();
        }
    }

    //endregion

    //region function

    public final void loadDirectory(PathFileEntry file, boolean isAddToStack) {
        // A null entry returns at once and leaves both lists and the adapters as they were.
        if (file == null) {
            return;
        }
        ArrayList list = fileList;

        // Any exception while listing returns before pathStack is touched, so the breadcrumb keeps
        // its previous state.
        try {
            list.clear();

            // A directory that does not exist yields an empty list but is still pushed or trimmed
            // to below.
            if (file.file.exists()) {
                File[] files = file.file.listFiles();
                for (File f : files) {
                    PathFileEntry fileGroup = new PathFileEntry();
                    fileGroup.isFile = f.isFile();
                    fileGroup.directory = f.isDirectory();
                    fileGroup.name = f.getName();
                    // Only regular files get a formatted size; directories keep their default
                    // sizeText.
                    if (fileGroup.isFile) {
                        String text = FileUtils.formatSize(f.length());
                        fileGroup.sizeText = text;
                    }

                    fileGroup.file = f;

                    list.add(fileGroup);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        ArrayList list2 = pathStack;
        try {
            // When going back, entries are removed from the end until the same object (compared
            // with ==) is found. For a stack [a, b, c] with target b, c is removed and [a, b]
            // remains. If the target is not in the stack at all, every entry is removed.
            if (isAddToStack) {
                list2.add(file);
            } else {
                //如果 pathStack是 a,b,c, a存在那么直接删除b,c
                int i = list2.size() - 1;

                while (i >= 0) {
                    Object execute = list2.get(i);
                    if (file == execute) {
                        break;
                    }
                    list2.remove(i);
                    i--;
                }
            }

            // Sorting happens after the stack update, and both adapters then receive the live list
            // objects rather than copies.
            Collections.sort(list, fileComparator);

            pathAdapter.setData(list2);
            fileAdapter.setData(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region property

    public DeviceOrderAdapter pathAdapter;

    public MultiTypeAdapter fileAdapter;

    //endregion
}
