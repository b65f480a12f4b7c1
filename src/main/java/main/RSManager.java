/*
 * Keeps settings and scores in a record store named "DB" as four decimal strings: record 1 is the
 * language, 2 the sound setting, 3 the height score and 4 the total high score. addRecord fills
 * the store with "0" values on first run. Each other method opens the store, reads or overwrites
 * records by id, closes it, and copies values to or from the static fields of MainCanvas.
 */
package main;

import javax.microedition.rms.RecordStore;

public class RSManager {

    public static int recordId;

    public static void addRecord() {
        try {
            RecordStore rs = RecordStore.openRecordStore("DB", true);
            // Only an empty store is filled, and the records are added in id order because a new
            // store numbers its records from 1.
            if (rs.getNumRecords() == 0) {
                String languageSettings = "0";
                byte[] data = languageSettings.getBytes();
                rs.addRecord(data, 0, data.length);
                String soundSettings = "0";
                data = soundSettings.getBytes();
                rs.addRecord(data, 0, data.length);
                String heightscores = "0";
                byte[] scores = heightscores.getBytes();
                rs.addRecord(scores, 0, scores.length);
                String totalscore = "0";
                scores = totalscore.getBytes();
                rs.addRecord(scores, 0, scores.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getData() {
        try {
            RecordStore rs = RecordStore.openRecordStore("DB", true);
            // A missing record or non-numeric text throws and jumps to the catch, so the fields
            // after the failing record keep their previous values.
            byte[] data = rs.getRecord(1);
            MainCanvas.languageSelected = Integer.parseInt(new String(data));
            data = rs.getRecord(2);
            MainCanvas.soundSelected = Integer.parseInt(new String(data));
            data = rs.getRecord(3);
            MainCanvas.heightScore = Integer.parseInt(new String(data));
            data = rs.getRecord(4);
            MainCanvas.highScore = Integer.parseInt(new String(data));
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only the language and sound records; setHighScore writes the scores.
     */
    public static void setSettings() {
        try {
            RecordStore rs = RecordStore.openRecordStore("DB", true);
            String languageSettings = MainCanvas.languageSelected + "";
            byte[] data = languageSettings.getBytes();
            rs.setRecord(1, data, 0, data.length);
            String soundSettings = MainCanvas.soundSelected + "";
            data = soundSettings.getBytes();
            rs.setRecord(2, data, 0, data.length);
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getHeightScore() {
        try {
            RecordStore rs = RecordStore.openRecordStore("DB", true);
            byte[] data = rs.getRecord(3);
            MainCanvas.heightScore = Integer.parseInt(new String(data));
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter order differs from the record order: heightScore goes to record 3 and
     * totalScore to record 4.
     */
    public static void setHighScore(int totalScore, int heightScore) {
        try {
            RecordStore rs = RecordStore.openRecordStore("DB", true);
            String highScore = heightScore + "";
            byte[] data = highScore.getBytes();
            rs.setRecord(3, data, 0, data.length);
            highScore = totalScore + "";
            data = highScore.getBytes();
            rs.setRecord(4, data, 0, data.length);
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes only MainCanvas.highScore, from record 4.
     */
    public static void getHighScore() {
        try {
            RecordStore rs = RecordStore.openRecordStore("DB", true);
            byte[] data = rs.getRecord(4);
            MainCanvas.highScore = Integer.parseInt(new String(data));
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
