package in.norrelio.readymadejokes;

import java.util.Random;

import javax.microedition.rms.RecordStore;

final class DeviceId {

    // The id sent as i=: made once at random and kept in a RecordStore.
    String get() {
        try {
            RecordStore store = RecordStore.openRecordStore("DeviceId", true);
            try {
                if (store.getNumRecords() == 0) {
                    byte[] id = Long.toString(new Random().nextLong() & Long.MAX_VALUE, 36).getBytes();
                    store.addRecord(id, 0, id.length);
                }
                return new String(store.getRecord(1));
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
