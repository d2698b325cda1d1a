package br.com.calbetor.utils.android.androidtools;

import android.an;
import android.f;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import br.com.calbetor.viewcontroller.ProjectActivity;

/**
 * Classe utilitária que permite interceptar e processar o texto conforme o usuário digita.
 * Funcionalidades implementadas:
 * <ul>
 *  <li>Injeta a / (barra) entre os dias, meses e ano;</li>
 *  <li>Limita o número máximo de caracteres em 10;</li>
 *  <li>Intercepta as teclas pressionadas, acrescentando o caractere correspondente ao texto;</li>
 * </ul>
 */
public class DateFormatTextWatcher extends ProjectActivity implements TextWatcher, View.OnKeyListener {

    /**
     * Stays true while no slash may be added; formatDate sets or clears it by the current text
     * length.
     */
    private boolean slashInserted = false;
    public final EditText editText;
    private String text;
    private int length;
    /**
     * Lets several queued UI updates collapse into one; each runnable reads the latest text field.
     */
    private boolean needsUpdate = true;

    /**
     * Contrutor que recebe o campo a ser monitorado.
     * 
     * @param editText o campo a ser monitorado.
     */
    public DateFormatTextWatcher(EditText editText) {
        // Throws IllegalArgumentException on a null field, after super() has already run.
        super();
        this.editText = editText;
        if (this.editText == null) {
            throw new IllegalArgumentException();
        }
        this.editText.setOnKeyListener(this);
    }

    /**
     * <p>
     * Método responsável por formatar o valor digitado no formato de data
     * dd/MM/yyyy.
     * </p>
     * <p>
     * Ele faz isso colocando as barras automaticamente conforme o usuário vai
     * digitando.
     * </p>
     * 
     * @param val a String a ser formatada.
     * @return o outro parâmetro idêntico porém formatado.
     */
    private String formatDate(String val) {

        // The length is taken before spaces are removed, so every check below uses the raw length.
        length = val.length();
        // Se o texto inteiro já foi digitado,
        // não formatamos mais
        if (length == 10) {
            slashInserted = true;
        }

        // Se o usuário apaga,ou seja, se length = 0 ou 1
        // podemos liberar o texto para um nova formatação
        if (length <= 1) {
            slashInserted = false;
        }

        // Nesse momento a barra do dia já deve existir,
        // não formatamos mais
        if (length == 3) {
            slashInserted = true;
        }

        // No caso em que o usuário apaga um caracter,
        // liberamos novamente a formatação
        if (length == 4) {
            slashInserted = false;
        }

        // Nesse momento a segunda barra já deve existir,
        // não formatamos mais
        if (length == 6) {
            slashInserted = true;
        }

        if (!slashInserted) {
            String inputVal = val;

            // Tirar espaços em branco
            inputVal = inputVal.replace(" ", "");

            // Adicionar uma barra conforme o usuário
            // digita para o dia.
            if (length == 2) {
                inputVal += "/";
                slashInserted = true;
            }

            // Adicionar uma barra conforme o usuário
            // digita para o mês
            if (length == 5) {
                inputVal += "/";
                slashInserted = true;
            }
            val = inputVal;
        }
        
        int count = 0; // contar quantos "/" existe na string
        for (char c : val.toCharArray()) {
            if (c == '/') {
                count ++;
            }
        }
        // Interceptar exclusão da barra do dia
        if (length == 3) {
            if (!val.contains("/")) {
                // O usuário deve ter apagado a barra do dia,
                // ela é inserida novamente
                String firstPart = val.substring(0, 2) + "/";
                val = firstPart + val.charAt(2);
            }
            
        } else if (length == 6) {
            // Fewer than two slashes at length 6, e.g. "12/053", becomes "12/05/3".
            if (count != 2) {
                // O usuário deve ter apagado a barra do mês,
                // ela é inserida novamente
                String firstPart = val.substring(0, 5) + "/";
                val = firstPart + val.charAt(5);
                
            }
        }

        return val;
    }

    @Override
    public void afterTextChanged(Editable s) {
        needsUpdate = true;
        // Recuperar o texto inserido
        text = s.toString();
        text = formatDate(text);

        // The update is posted to the UI thread; needsUpdate makes queued runnables apply the text
        // only once until the next change.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (needsUpdate) {
                    editText.setText(text);
                    needsUpdate = false;
                    // Deixe o cursor no final do EditText
                    editText.setSelection(text.length());
                }
            }
        });		
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down is handled; key-up and other actions return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            String num = f.a(keyCode);
            // When no string comes back for this key, the event is left to the default handling.
            if (num != null) {
                String txt = getText(editText);
                // At 10 characters the key is consumed and ignored, which caps the text at
                // dd/MM/yyyy.
                if (txt.length() == 10) {
                    return true;
                }
                txt += num;
                
                txt = formatDate(txt);
                editText.setText(txt);
                try {
                    editText.setSelection(txt.length());
                } catch (Exception e) {
                    an.a(e);
                }
                
                // Returning true keeps the default handler from inserting the character a second
                // time.
                return true;
            }
        }
        return false;
    }
}
