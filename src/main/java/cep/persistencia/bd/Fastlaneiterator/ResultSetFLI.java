/*
 * Wraps a scrollable ResultSet as an iterator of objects built by Factory, one per row, and offers
 * row-level insert, delete, update and cancel on the same cursor. The row count is taken once in
 * the constructor, and hasNext compares the cursor's row number against it. All methods share one
 * cursor, so getRow, remove(int) and update(int) move the position that next and hasNext continue
 * from.
 */
package cep.persistencia.bd.Fastlaneiterator;

import cep.util.Util;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

public class ResultSetFLI<T> implements Iterator {

    private ResultSet registros;
    private Factory<T> factory;
    private Integer rowCount;

    public ResultSetFLI(ResultSet _registros, Class t) {
        registros = _registros;
        factory = new Factory<T>(t);
        try {
            // Jumping to the last row and back needs a scrollable result set; if any step fails
            // the count stays null, and hasNext then reports false because the comparison throws
            // and is caught.
            registros.last();
            rowCount = registros.getRow();
            registros.beforeFirst();
        } catch (Exception e) {
            e.printStackTrace();
            rowCount = null;
        }
    }

    public void beforeFirst() throws SQLException {
        registros.beforeFirst();
    }

    public Object[] getCampos() throws SQLException {
        Vector<String> campos = new Vector<String>();
        ResultSetMetaData metaData = registros.getMetaData();
        for (int cont = 1; cont <= metaData.getColumnCount(); cont++) {
            campos.addElement(metaData.getColumnName(cont));
        }
        return campos.toArray();
    }

    public synchronized Vector<T> toVector() throws SQLException {
        Vector<T> retorno = new Vector<T>();
        // Rewinds first, so the vector holds every row regardless of earlier reads, and leaves the
        // cursor on the last row.
        beforeFirst();
        while (hasNext()) {
            retorno.addElement(next());
        }
        return retorno;
    }

    public synchronized T getRow(int cont) throws Exception {
        // Row numbers start at 1; by JDBC rules a negative number counts from the end, and a
        // position with no row returns null.
        if (registros.absolute(cont)) {
            return factory.create(registros);
        } else {
            return null;
        }
    }

    public int getRowCount() throws SQLException {
        return rowCount;
    }

    public boolean hasNext() {
        try {
            // getRow is 0 before the first row; with 3 rows, after the third next() it is 3, so 3
            // < 3 ends the iteration.
            return (registros.getRow() < rowCount);
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized T next() {
        try {
            // Returns null both when the rows run out and when building the object fails, so a
            // null element does not tell which happened.
            if (registros.next()==false) {
                return null;
            } else {
                return factory.create(registros);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void remove() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public synchronized void insertRow(T registro) throws Exception {
        try {
            registros.moveToInsertRow();
            ResultSetMetaData metaData = registros.getMetaData();
            for (int cont = 1; cont <= metaData.getColumnCount(); cont++) {
                // Each column's value comes from a getter named "get" plus Util.toCamelCase(label, true),
                // the same form as Factory's setters.
                String label = metaData.getColumnName(cont);
                registros.updateObject(label, registro.getClass().getMethod("get" + Util.toCamelCase(label, true)).invoke(registro));
            }
            registros.insertRow();
        } finally {
            // Runs even if a getter or insertRow throws, so the cursor always leaves the insert
            // row.
            registros.moveToCurrentRow();
        }

    }

    public synchronized void remove(int row) throws SQLException {
        // The position is counted as in getRow, from 1.
        registros.absolute(row);
        registros.deleteRow();
        registros.moveToCurrentRow();
    }
    public synchronized void update() throws SQLException {
        // Writes to the database the column changes made on the row the shared cursor is currently
        // on.
        registros.updateRow();
        registros.moveToCurrentRow();
    }
    public synchronized void update(int row) throws SQLException {
        registros.absolute(row);
        registros.updateRow();
        registros.moveToCurrentRow();
    }
    /**
     * Cancelar atualizações em uma linha especifica.
     * @param row o número da linhas
     * @throws SQLException
     */
    public synchronized void cancelRowsUpdate(int row) throws SQLException {
        registros.absolute(row);
        registros.cancelRowUpdates();
        registros.moveToCurrentRow();
    }
    /**
     * Cancelar atualizações na linha atual.
     * @throws SQLException
     */
    public synchronized void cancelRowsUpdate() throws SQLException {
        registros.cancelRowUpdates();
        registros.moveToCurrentRow();
    }

    @Override
    public void finalize() throws SQLException {
        registros.close();
    }
}
