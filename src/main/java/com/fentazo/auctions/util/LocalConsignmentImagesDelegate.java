/*
 * Keeps the local image files chosen during consignment, keyed by File, each with a slot position
 * and an optional server image ID. put keeps at most one record per position, and remove shifts
 * later positions down so slots stay contiguous. get(int) and highestPosition find records by
 * position with linear scans over the map. The whole map can travel between Android components as
 * a Parcelable.
 */
package com.fentazo.auctions.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Maps the images to be transported during the consignment process
 */
public class LocalConsignmentImagesDelegate implements Parcelable {

    /**
     * The type of map in which images will be stored
     */
    private Map<File, LocalConsignmentImageRecord> mMap = new HashMap<File, LocalConsignmentImageRecord>();

    /**
     * Modeling a single image record during the consignment process
     * 1) The file
     * 2) The position in the image group (0-n)
     * 3) The imageID
     */
    public static class LocalConsignmentImageRecord implements Parcelable {

        public File file;
        /**
         * Starts at -1, meaning no slot has been assigned yet.
         */
        public int position = -1;
        public String imageID;

        /**
         * Reads fields in the order writeToParcel writes them: position, file path, then imageID.
         * A null path leaves file null.
         */
        public LocalConsignmentImageRecord(Parcel in) {
            position = in.readInt();
            String filePath = in.readString();
            if (filePath != null) {
                file = new File(filePath);
            }
            imageID = in.readString();
        }

        public LocalConsignmentImageRecord() {
        }

        /**
         * Copies field references, so the copy shares the same File and imageID objects as the
         * source.
         */
        public LocalConsignmentImageRecord(LocalConsignmentImageRecord source) {
            position = source.position;
            file = source.file;
            imageID = source.imageID;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            LocalConsignmentImageRecord that = (LocalConsignmentImageRecord) o;

            if (position != that.position) {
                return false;
            }
            if (!file.equals(that.file)) {
                return false;
            }
            // Two records are equal only when position, file and imageID all match; two null
            // imageIDs count as equal.
            return !(imageID != null ? !imageID.equals(that.imageID) : that.imageID != null);

        }

        @Override
        public int hashCode() {
            int result = position;
            // Standard 31-multiplier mix of the same three fields equals compares, so equal
            // records hash alike.
            result = 31 * result + file.hashCode();
            result = 31 * result + (imageID != null ? imageID.hashCode() : 0);
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(position);
            // guard against null file
            if (file != null) {
                dest.writeString(file.getAbsolutePath());
            } else {
                dest.writeString(null);
            }
            dest.writeString(imageID);
        }

        public static final Creator<LocalConsignmentImageRecord> CREATOR = new Creator<LocalConsignmentImageRecord>() {
            @Override
            public LocalConsignmentImageRecord createFromParcel(Parcel in) {
                return new LocalConsignmentImageRecord(in);
            }

            @Override
            public LocalConsignmentImageRecord[] newArray(int size) {
                return new LocalConsignmentImageRecord[size];
            }
        };
    }

    public LocalConsignmentImagesDelegate() {
    }

    /**
     * Returns true if the LocalConsignmentImagesDelegate already contains the image record
     */
    public boolean containsImage(LocalConsignmentImageRecord record) {
        // Matches on file and position only; a record with the same file and slot but a different
        // imageID still counts as contained.
        if (mMap.containsKey(record.file)) {
            LocalConsignmentImageRecord entry = mMap.get(record.file);
            if (entry.file.equals(record.file) && entry.position == record.position) {
                return true;
            }
        }
        return false;
    }

    /**
     * Guarantees uniqueness at a given position: there can only be 0:1 images at a given
     * integer position.
     */
    public void put(LocalConsignmentImageRecord record) {

        // delete all objects in the map stored for this index
        int index = record.position;
        // Drops every record already at this position before inserting, so the map never holds two
        // records for one slot.
        Iterator<Map.Entry<File, LocalConsignmentImageRecord>> setIterator = mMap.entrySet().iterator();
        for (; setIterator.hasNext(); ) {
            if (index == setIterator.next().getValue().position) {
                setIterator.remove();
            }
        }
        // Keying by file means re-putting a known file replaces its old record. For example, with
        // a at 0 and b at 1, put(a at 1) removes b and moves a to 1, leaving slot 0 empty.
        mMap.put(record.file, record);
    }

    /**
     * Store an indexed item
     */
    public void put(int index, File file) {
        LocalConsignmentImageRecord record = new LocalConsignmentImageRecord();
        record.position = index;
        record.file = file;
        put(record);
    }

    /**
     * Remove the passed record
     */
    public LocalConsignmentImageRecord remove(LocalConsignmentImageRecord imageRecord) {
        // Remove entry first, and shift affected positions back by 1,
        // so elements always contiguous BY POSITION
        int index = imageRecord.position;
        // The map is keyed by file, so only imageRecord.file selects the entry; its stored
        // position is not checked against imageRecord.position.
        LocalConsignmentImageRecord ret = mMap.remove(imageRecord.file);

        // Computed after removal, so the loop covers only the records that remain.
        int hiShiftIndex = highestPosition();
        // Shift all other items greater than index value, if available, back by one position
        for (int shiftIndex = index + 1; shiftIndex <= hiShiftIndex; shiftIndex++) {
            // Example: with slots 0,1,2,3 and slot 1 removed, shiftIndex 2 moves that record to 1,
            // then shiftIndex 3 moves its record to 2, giving 0,1,2.
            LocalConsignmentImageRecord shiftRecord = get(shiftIndex);
            if (shiftRecord != null) {
                shiftRecord.position = shiftRecord.position - 1;
            }
        }
        return ret;
    }

    public LocalConsignmentImageRecord get(int index) {
        LocalConsignmentImageRecord ret = null;
        Set<File> keySet = mMap.keySet();
        for (File file : keySet) {
            ret = mMap.get(file);
            // Returns the first record found at this position in map iteration order, or null when
            // no record holds it.
            if (ret.position == index) {
                break;
            } else {
                ret = null;
            }
        }
        return ret;
    }

    public int size() {
        return mMap.size();
    }

    public LocalConsignmentImageRecord get(File file) {
        return mMap.get(file);
    }

    /**
     * Returns the map's own collections, so changes made through them change this delegate.
     */
    public Collection<LocalConsignmentImageRecord> values() {
        return mMap.values();
    }

    public Set<File> keySet() {
        return mMap.keySet();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole map at once; the reading constructor below must use a class loader that
        // can rebuild the record values.
        dest.writeMap(mMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalConsignmentImagesDelegate> CREATOR = new Creator<LocalConsignmentImagesDelegate>() {
        @Override
        public LocalConsignmentImagesDelegate createFromParcel(Parcel in) {
            return new LocalConsignmentImagesDelegate(in);
        }

        @Override
        public LocalConsignmentImagesDelegate[] newArray(int size) {
            return new LocalConsignmentImagesDelegate[size];
        }
    };

    @SuppressWarnings("unchecked")
    public LocalConsignmentImagesDelegate(Parcel in) {
        // Replaces the map created by the field initializer with the HashMap read back from the
        // parcel.
        mMap = in.readHashMap(LocalConsignmentImagesDelegate.class.getClassLoader());
    }

    /**
     * Returns the imageIDs that have been set, in the map's iteration order. Slots for
     * records without an imageID stay null at the end of the array.
     */
    public String[] toImageIDArray() {
        String[] ret = new String[size()];
        int count = 0;
        for (Map.Entry<File, LocalConsignmentImageRecord> entry : mMap.entrySet()) {
            if (entry.getValue().imageID != null) {
                ret[count++] = entry.getValue().imageID;
            }
        }
        return ret;
    }

    public int highestPosition() {
        // Stays -1 for an empty map, which makes the shift loop in remove run zero times.
        int ret = -1;
        for (File f : mMap.keySet()) {
            LocalConsignmentImageRecord rec = mMap.get(f);
            ret = Math.max(ret, rec.position);
        }
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder();
        ret.append("LocalConsignmentImagesDelegate{");
        ret.append("mMap=[\n");
        Set<File> keySet = keySet();
        for (File file : keySet) {
            ret.append("\t");
            ret.append("{");
            // Looks up the record by file key, so every key printed is paired with its stored
            // record.
            LocalConsignmentImageRecord one = get(file);
            ret.append("file=");
            ret.append(file);
            ret.append(",");
            ret.append("position=");
            ret.append(one.position);
            ret.append(",");
            ret.append("imageID=");
            ret.append(one.imageID);
            ret.append(",");
            ret.append("},\n");
        }
        ret.append("]}");
        return ret.toString();
    }
}
