#!/bin/sh
# Writes the parallel string-arrays word_en and word_tr (1231 items each) into $1/values/words.xml,
# taken evenly across Debian's English-Turkish dictionary (dict-freedict-eng-tur): single-word
# lower-case headwords, each with the first meaning of its first sense.
mkdir -p "$1/values" && zcat /usr/share/dictd/freedict-eng-tur.dict.dz | awk -v want=1231 -v n=0 '
/^[0-9]+\. / { if (sense++ == 0 && word != "") {
		tr = $0; sub(/^1\. /, "", tr); gsub(/\([^)]*\)|[()]/, "", tr); sub(/[,;.:].*/, "", tr)
		gsub(/^[- ]+|[- ]+$/, "", tr); gsub(/  +/, " ", tr)
		if (tr != "" && tr !~ /["\047&<\\]|^[@?]/ && !(word in seen)) { seen[word]; en[n] = word; tr_[n++] = tr } }
	next }
{ sense = 0; word = ($0 ~ /^[a-z]+ \//) ? $1 : "" }
END {
	if (n < want) { print "words.sh: only " n " pairs" > "/dev/stderr"; exit 1 }
	for (k = 0; k < 2; k++) {
		print (k ? "" : "<resources>\n") "<string-array name=\"word_" (k ? "tr" : "en") "\">"
		for (i = 0; i < want; i++) { j = int(i * n / want); print "<item>" (k ? tr_[j] : en[j]) "</item>" }
		print "</string-array>" (k ? "\n</resources>" : "")
	}
}' > "$1/values/words.xml"
