/*
 * A group of students sharing one first letter, together with the selection flag that the letter
 * bar uses for highlighting.
 */
package com.calvetro.traceclass.bean;

import com.calvetro.app.notice.enty.StudentEnty;

import java.util.ArrayList;
import java.util.List;

/**
 * 姓名首字母相同的一组学生
 */
public class StudentGroup {
    private String letter;
    /**
     * Starts empty and has no setter; getStudents returns this same list, so callers add students
     * to it directly.
     */
    private List<StudentEnty> students = new ArrayList<StudentEnty>();
    /**
     * False by default; SelectstudentAdapter highlights the letter while it is true.
     */
    private boolean selecstudentletter;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public List<StudentEnty> getStudents() {
        return students;
    }

    public boolean isSelecstudentletter() {
        return selecstudentletter;
    }

    public void setSelecstudentletter(boolean selecstudentletter) {
        this.selecstudentletter = selecstudentletter;
    }
}
