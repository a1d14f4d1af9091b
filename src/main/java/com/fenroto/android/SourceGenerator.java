/*
 * Finds cached source data on disk and starts loading it, trying source keys one at a time. For
 * each key, it looks up a cache file keyed by the key plus the helper's signature, gets the
 * registry's model loaders for that file, and tries them in order. It starts the first LoadData
 * whose data class has a load path, and this object receives the fetch result. The key index and
 * loader index persist between startNext calls, so a later call resumes after the last loader
 * tried. onDataReady and onLoadFailed forward the outcome to the callback with the last started
 * fetcher, the current key and the code 3.
 */
package com.fenroto.android;

import java.io.File;
import java.util.List;

public final class SourceGenerator implements FetcherGenerator, FetchCallback {
    public final GeneratorCallback callback;
    public SignatureKey currentKey;
    public File currentFile;
    public List modelLoaders;
    public int loaderIndex;
    public volatile LoadData currentFetcher;
    public final LoadHelper helper;
    public final List sourceKeys;
    /**
     * Starts at -1 so the first advance in startNext selects key 0.
     */
    public int sourceIndex=-1;
    public SourceGenerator(List list, LoadHelper helper, GeneratorCallback callback) {
        this.sourceKeys=list;
        this.helper=helper;
        this.callback=callback;
    }
    @Override
    public final void cancel() {
        // The volatile field is read once into a local, so a concurrent reset to null cannot land
        // between the check and the cancel.
        com.fenroto.android.LoadData loadData=this.currentFetcher;
        if(loadData!=null) {
            loadData.fetcher.cancel();
        }
    }
    @Override
    public final boolean startNext() {
        while(true) {
            List list=this.modelLoaders;
            boolean started=false;
            // With no loader list, or one that is used up, the loop advances to the next key. A
            // key without a cache file keeps the old exhausted list, so the next pass advances
            // again.
            if(list==null||this.loaderIndex>=list.size()) {
                int i=this.sourceIndex+1;
                this.sourceIndex=i;
                if(i>=this.sourceKeys.size())
                    return false;
                SignatureKey sourceId=(SignatureKey) this.sourceKeys.get(this.sourceIndex);
                File cacheFile=this.helper.diskCacheProvider.getDiskCache().getCacheFile(new SourceCacheKey(sourceId, this.helper.signature));
                this.currentFile=cacheFile;
                if(cacheFile!=null) {
                    this.currentKey=sourceId;
                    this.modelLoaders=this.helper.context.registry.getModelLoaders(cacheFile);
                    this.loaderIndex=0;
                }
            }
            else {
                this.currentFetcher=null;
                // Loaders that return null, or whose data class has no load path, are skipped. If
                // the list runs out here, the call returns false without moving on to another key.
                while(!started) {
                    if(this.loaderIndex>=this.modelLoaders.size())
                        break;
                    List list2=this.modelLoaders;
                    int i=this.loaderIndex;
                    this.loaderIndex=i+1;
                    LoadData loadData = ((ResourceDecoder) list2.get(i)).decode(this.currentFile, this.helper.width, this.helper.height, this.helper.options);
                    this.currentFetcher=loadData;
                    if(loadData!=null&&this.helper.getLoadPath(loadData.fetcher.getDataClass())!=null) {
                        this.currentFetcher.fetcher.loadData(this.helper.priority, this);
                        started=true;
                    }
                }
                return started;
            }
        }
    }
    @Override
    public final void onLoadFailed(Exception exc) {
        this.callback.onDataFetcherFailed(this.currentKey, exc, this.currentFetcher.fetcher, 3);
    }
    @Override
    public final void onDataReady(Object obj) {
        this.callback.onDataFetcherReady(this.currentKey, obj, this.currentFetcher.fetcher, 3, this.currentKey);
    }
}
