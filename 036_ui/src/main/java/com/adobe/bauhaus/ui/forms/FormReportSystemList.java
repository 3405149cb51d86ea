/*
 * System list report whose reader comes from the DataReport obtained in init; each page holds the
 * first column of up to rowNumber rows, with no line filter.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.model.processing.IProcessLogReader;
import com.adobe.bauhaus.ui.utils.SystemListReader;

import java.util.ArrayList;
import java.util.List;

public class FormReportSystemList extends FormReport {

    public FormReportSystemList() {
    }

    public IProcessLogReader createLogReader() {
        return getDataReport().getSystemListReader();
    }

    protected synchronized List updateReportDetails() {
        List result = new ArrayList();

        // hasNext is checked before loadRow, so the loop ends at the end of the list without
        // relying on loadRow's result.
        for (long i = getRowNumber(); i > 0 && getLogReader().hasNext(); i--) {
            SystemListReader reader = ((SystemListReader) getLogReader());
            reader.loadRow();
            result.add(reader.getCurrentRow()[0]);
        }
        return result;
    }
}
