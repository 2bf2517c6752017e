/*
 * A Runnable meant to run on its own thread, looping until stopNow is set. Each startRunning call
 * makes the worker do one pass under the lock. The pass loads the chapters just before and after
 * currentChapter into map, and then the worker parks on the condition again. Callers set bookid
 * and totalChapter, move currentChapter with setCurrentChapter, then call startRunning; getMap
 * exposes the live map. firstkey and secondkey remember the last neighbour loaded on each side, so
 * the old one is evicted when the window moves, and stopThread ends the loop and empties the map.
 */
package com.dordara.mofish.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Background prefetcher that caches the chapters on either side of currentChapter in map, keyed by
 * chapter number. The worker parks on condition until startRunning wakes it.
 */
public class AESThread implements Runnable {
    /**
     * Set by startRunning and cleared after each pass; while it is false the worker parks.
     */
    public boolean isRunning = false;
    /**
     * Checked only at the top of the loop, so a pass in progress finishes before the worker exits.
     */
    public boolean stopNow = false;
    public int currentChapter = 0;
    public int totalChapter = 0;
    public String bookid = "";
    private Lock lock = new ReentrantLock();

    Condition condition = null;
    private boolean iswait = false;

    /**
     * Keys are chapter numbers and values are chapter text. The capacity hint of 2 matches one
     * entry per side.
     */
    private ConcurrentMap<Integer, String> map = new ConcurrentHashMap<>(2);
    /**
     * The last chapter number loaded as the before-neighbour; its entry is dropped when a new one
     * is loaded on that side.
     */
    private int firstkey = 0;
    /**
     * The last chapter number loaded as the after-neighbour, evicted the same way when the after
     * side moves.
     */
    private int secondkey = 1;

    public AESThread() {
        super();
        condition = lock.newCondition();
    }

    public ConcurrentMap<Integer, String> getMap() {
        return map;
    }

    @Override
    public void run() {
        while (!stopNow) {
            lock.lock();
            if (isRunning) {
                // For example, currentChapter 5 gives neighbours 4 and 6.
                int before = currentChapter - 1;
                int after = currentChapter + 1;

                // Chapter 0 is never loaded as a neighbour: with currentChapter 1, before is 0 and
                // is skipped.
                if (before > 0) {
                    if (!map.containsKey(before)) {
                        // Evicts the last cached neighbour on this side, so map holds at most one
                        // entry per side.
                        if (map.containsKey(firstkey)) {
                            map.remove(firstkey);
                        }
                        firstkey = before;
                        // Key and chapter number are passed as the same value, so map keys are
                        // always chapter numbers.
                        public_method(firstkey, firstkey);
                    }
                }

                // With totalChapter 10 and currentChapter 9, after is 10 and is skipped.
                if (after < totalChapter) {
                    if (!map.containsKey(after)) {
                        if (map.containsKey(secondkey)) {
                            map.remove(secondkey);
                        }
                        secondkey = after;
                        public_method(secondkey, secondkey);
                    }
                }
                // Only one pass per startRunning call, so the next loop iteration parks.
                isRunning = false;
            } else {

                try {
                    iswait = true;
                    // await releases the lock while parked. iswait lets startRunning signal only
                    // when the worker is actually waiting.
                    condition.await();
                    iswait = false;
                } catch (InterruptedException e) {
                }
            }
            // Reached after a pass or after await returns. An interrupt is swallowed, so the loop
            // just re-checks stopNow.
            lock.unlock();
        }
    }


    // Reads chapter k from disk and caches its text under key n.
    private void public_method(int k,int n){
        // A null file means the chapter is not on disk. Nothing is cached then, and because map
        // still lacks the key, the next pass tries again.
        File chapterfile = FileUtils.getChapterFileNoCreate(bookid, k);
        if (chapterfile == null){
            return;
        }
        try {
            long fileLength = chapterfile.length();
            RandomAccessFile raf = new RandomAccessFile(chapterfile,"r");
            FileChannel channel = raf.getChannel();
            // The whole file is mapped read-only, copied into a byte array, and then decoded as
            // UTF-8.
            MappedByteBuffer buf = channel.map(FileChannel.MapMode.READ_ONLY, 0, fileLength);
            byte[] bytes = new byte[(int) fileLength];
            buf.get(bytes);
            String content = new String(bytes, "utf-8");
            channel.close();
            raf.close();
            ((Buffer) buf).clear();


            String miwen = new String(content.getBytes("utf-8"));
            // put replaces any text already stored under n.
            map.put(n, miwen);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Drops both cached neighbours so the next pass reads them from disk again.
     */
    public void clearAndReTry() {
        lock.lock();

        // Only the two neighbours of the current chapter are removed; entries under other keys
        // stay.
        int before = currentChapter - 1;
        int after = currentChapter + 1;

        if (map.containsKey(before)) {
            map.remove(before);
        }
        if (map.containsKey(after)) {
            map.remove(after);
        }

        lock.unlock();


        // Called after the lock is released. startRunning takes the lock again and wakes the
        // worker, so the pass reloads both neighbours from disk.
        startRunning();

    }

    public void startRunning() {
        lock.lock();
        isRunning = true;
        // A pass holds the lock, so this waits for it to finish. If the worker has not parked yet,
        // it finds isRunning true on its next iteration and runs another pass without a signal.
        if (iswait) {
            condition.signal();
        }
        lock.unlock();

    }

    public void stopThread() {
        // A parked worker must be signalled so it wakes, sees stopNow and leaves the loop.
        if (iswait) {
            lock.lock();
            stopNow = true;
            isRunning = false;
            condition.signal();
            lock.unlock();
        } else {
            stopNow = true;
        }
        // Cleared outside the lock, after the worker has been told to stop.
        map.clear();
    }

    public void setCurrentChapter(int c) {
        // run holds the lock for a whole pass, so this blocks until any pass in progress ends.
        lock.lock();
        this.currentChapter = c;
        lock.unlock();
    }

}
